package com.solrania.sports.childActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.racing.SportHistoryAdapter;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.view.ImageEraser;
import com.solrania.sports.view.SportsListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the sports details of a friend
 * */
public class FriendsDetailActivity extends Activity {

	static boolean isRefreshing = false;
	static boolean isLoadingMore = false;
	FriendsDetailActivity activity;
	
	private LayoutInflater inflater;
	
	// The top title bar
	private LinearLayout titleBar;
	private ImageView leftButton, rightButton;
	private TextView centerText;
	
	// For network
	private AsyncHttpClient httpClient;
	private RequestParams requestParams;
	SportsListView listView;

    SportHistoryAdapter friendsAdapter;	// The adapter for friends data
	
	SportsDataDao sportsDatabase;			// Fetch sports data in database

	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	
	View challengeOrAddLayout;
	SportRecord friend;
	boolean isRecommendFriend;
	private ImageView challengeFriendImg, addFriendImg;
	
	// Related to the head view
	private ImageView headviewIcon;
	ImageEraser headEraser;
	
	ArrayList dataList = new ArrayList();				// The data source
	ArrayList sportsRecords = new ArrayList();
	
	private final int defaultType = 1;		// The default data type
    
	// Related to target 
    private final String noTargetValue = "noTarget", haveTargetValue = "haveTarget";
    String targetType, target;
    
    // The progress angle of the head circle
    int progressAngle = 0;
    private final int maxType = 2;

	// For message event
	Handler handler = new FriendsDetailHandler(this);
	

	/**
	 * Load the given number of sports records in the background
	 * */
	void loadSportsData(int count) {
		// The load task receives this activity and the count; it runs through execute(), so results
		// arrive after this method returns.
		new SportDataLoadTask(this, count).execute();
	}
    
    /**
	 * Add a sports record
	 * */
	void addSportsRecord(JSONObject item) throws JSONException {
		HealthRecord record = new HealthRecord();	
		
		// Any non-numeric string in these fields throws NumberFormatException, which is not a
		// JSONException.
		record.setDistance(Integer.parseInt(item.getString("distance")));
		record.setPedId(Integer.parseInt(item.getString("pedID")));
		record.setSteps(Integer.parseInt(item.getString("steps")));
		record.setDateText(item.getString("pedtime"));
		record.setCalories(Integer.parseInt(item.getString("calorie")));
		
		sportsRecords.add(record);
	}
	
	/**
	 * Initialize network request
	 * */
	private void initRequest() {
		try {
			httpClient = new AsyncHttpClient();
			requestParams = new RequestParams();

			// The friend's uid is also the key for database lookups in refreshProgress.
			requestParams.put("uid", String.valueOf(friend.getFriendUid()));
			requestParams.put("token", AppConfig.getDailyToken());

			requestSportsData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetch friends' sports data from server
	 * */
	private void requestSportsData() {
		// dct is fixed at 30 on every request, and a request times out after 6000 milliseconds.
		requestParams.put("dct", String.valueOf(30));
		httpClient.setTimeout(6000);
		httpClient.post(com.solrania.sports.utils.HttpHelper.server + "/users/sports-data", requestParams,
				new FriendsSportCallback(this));
	}
	
	/**
	 * Initialize views
	 * */
    private void initViews() {
		// Initialize the title bar
    	initTitleBar();
    	
		// Initialize the content list 
    	listView = (SportsListView)findViewById(R.id.friends_detail_listview);
    	listView.hideShareButtons();

    	// This uses the activity field, so onCreate must assign it before initViews runs, or the
    	// adapter is built with null.
    	friendsAdapter = new SportHistoryAdapter(dataList, activity, false);
    	listView.setAdapter(friendsAdapter);
    	listView.setDividerHeight(0);

    	// The head view
    	initHeadView();
    	challengeOrAddLayout = findViewById(R.id.friends_challenge_or_add_layout);
    	challengeFriendImg = (ImageView)findViewById(R.id.challenge_friend_img);
    	addFriendImg = (ImageView)findViewById(R.id.add_friend_img);
	}
    
    /**
     * Refresh the target progress
     * */
    final void refreshProgress() {
		try {
			 // Measure the target progress
	        double percent = 0, dailyTarget= 0, todayValue = 0;
	        // The eraser is looked up again on every refresh so that the head circle is sized
	        // before it is redrawn.
	        initHeadView();
	        
	        // Query data from database
	        String today = getTodayStartTime();
	        HealthRecord todayRecord = sportsDatabase.getFriendRecord(String.valueOf(friend.getFriendUid()), today);
	        
	        // A record with zero steps counts as no data, and the header shows "0" for every data
	        // type.
	        if(null != todayRecord && (todayRecord.getSteps() != 0)) {
	        	String valueText = "0";
		        // targetType must be a numeric string. Type 1 shows calories, 2 shows steps and 3
		        // shows distance divided by 1000, printed with decimals.
		        switch(Integer.valueOf(targetType)) {
		    	case 1:
		    		todayValue = todayRecord.getCalories();
		    		valueText = String.valueOf((int) todayValue);
		    		break;
		    	case 2:
		    		todayValue = todayRecord.getSteps();
		    		valueText = String.valueOf((int) todayValue);
		    		break;
		    	case 3:
		    		todayValue = (double)todayRecord.getDistance() / 1000.0f;
		    		valueText = String.valueOf(todayValue);
		    		break;
		    	default:
		    		break;
		        }
		        listView.setSportDataWithType(targetType, valueText);

		        if(null != target && (Integer.parseInt(target) != 0)) {
			        // The target is split into seven equal parts, one per day. For example, a
			        // target of 70000 with 5000 steps today gives 5000 / 10000 = 0.5, which
			        // becomes 180 degrees.
			        dailyTarget = Double.parseDouble(target) / 7;
			        percent = todayValue / dailyTarget;	        
		        }
	            // The ratio is capped at 1, so the angle never goes past 360 before the snapping
	            // below.
	            percent = (percent > 1) ? 1 : percent;
	        	progressAngle = (int)Math.rint(percent * 360);
	        	// Angles are snapped so that very small or nearly full arcs stay readable. Values
	        	// 1 to 19 become 20, 331 to 339 become 330 or 335, and 350 or more becomes 359, so
	        	// a full ring never reaches 360.
	        	if(progressAngle > 0 && progressAngle < 20) {
	        		progressAngle = 20;
	        	} else if(progressAngle > 330 && progressAngle < 340) {
	        		progressAngle = 330;
	        	} else if(progressAngle >= 340 && progressAngle < 350) {
	        		progressAngle = 335;
	        	} else if(progressAngle >= 350) {
	        		progressAngle = 359;
	        	}
	        	headEraser.releaseBitmaps();
				headEraser.initDrawing();
		        if(0 < progressAngle) {
		        	// The animation only starts when there is some progress to draw.
		        	new EraserAnimationThread(this).start();
		        }
	        } else {
		        listView.setSportDataWithType(targetType, "0");
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
	 * Initialize the related information of head view
	 * */
    private void initHeadView() {
		int circleWidth = HomeFragment.circleWidth;
		int circleHeight = HomeFragment.circleHeight;
		
		// The main head content view 
		headviewIcon = (ImageView)findViewById(R.id.headview_icon);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(circleWidth, circleHeight);
		headviewIcon.setLayoutParams(layoutParams);
		
		// The eraser image 
		headEraser = (ImageEraser)listView.sportHeadView.findViewById(R.id.circle_img_eraser_content);
		LinearLayout.LayoutParams eraserLayoutParams = new LinearLayout.LayoutParams(circleWidth, circleHeight);
		headEraser.initDrawing();
		headEraser.setLayoutParams(eraserLayoutParams);
	}

	/**
	 * Initialize the title bar
	 * */
	private void initTitleBar() {
		titleBar = (LinearLayout)findViewById(R.id.friends_detail_title_bar);
    	View headerTitleLayout = inflater.inflate(R.layout.title_bar, null);
    	titleBar.addView(headerTitleLayout);

    	leftButton = (ImageView)findViewById(R.id.title_bar_left_button);
    	leftButton.setBackgroundResource(R.drawable.title_left_button_back_selector);
    	rightButton = (ImageView)findViewById(R.id.title_bar_right_button);
    	rightButton.setBackgroundResource(R.drawable.title_friend_detail_right_button_selector);
    	centerText = (TextView)findViewById(R.id.title_bar_center_text);
    	// friend comes from the intent extra, so onCreate must read it before any of the init
    	// methods run.
    	centerText.setText(friend.getName());
	}
	
	/**
	 * Set listeners for different views
	 * */
    private void setListeners() {
    	// The pull down refresh
    	listView.setonRefreshListener(new FriendsDetailRefreshListener(this));
    	
    	// The load more footer click
    	listView.moreTextView.setOnClickListener(new LoadMoreClickListener(this));
    	
    	// The left button listener
    	leftButton.setOnClickListener(new BackClickListener(this));
    	
    	// The right button listener
    	rightButton.setOnClickListener(new ToggleViewClickListener(this));
    	
    	// The challenge friend image view click
    	challengeFriendImg.setOnClickListener(new ChallengeFriendClickListener(this));
    	
    	// The add friend image view click 
    	addFriendImg.setOnClickListener(new SendClickListener(this));
    }
    
    /**
	 * Get the start time of current day, in the form of yyyy-MM-dd 00:00:00
	 * */
	private String getTodayStartTime() {
		// The date uses the device's default time zone, giving a string such as 2024-03-05
		// 00:00:00, with the month shifted from 0-based to 1-based.
		Date date = new Date(System.currentTimeMillis());
		
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
		String day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));

		return year + "-" + month + "-" + day + " " + "00:00:00";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_detail);
		activity = this;

		friend = (SportRecord) getIntent().getSerializableExtra("friendsEntity");
		isRecommendFriend = getIntent().getBooleanExtra("is_recommend_friend", false);
	    // The sports database
		sportsDatabase = new SportsDataDao();
		// Cached friend records are wiped on each open, so refreshProgress only sees data fetched
		// during this session.
		sportsDatabase.clearFriendRecords();

		inflater = LayoutInflater.from(this);
		
		// The request is started before the views exist, so its callback must not touch the views
		// until initViews has finished.
		initRequest();
		initViews();
		setListeners();
	}
}
