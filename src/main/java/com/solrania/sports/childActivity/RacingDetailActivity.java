package com.solrania.sports.childActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.BaseRecord;
import com.solrania.sports.model.DailyRecord;
import com.solrania.sports.model.NoteRecord;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.racing.RaceDetailAdapter;
import com.solrania.sports.view.RacingDetailListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a race.
 * */
public class RacingDetailActivity extends Activity {

	Context context;
	LinearLayout loadLayout;
	ArrayList dataList;
	
	private LayoutInflater inflater;
	RaceDetailAdapter adapter;		// The adapter for racing data
	RacingDetailListView listView;	// The list view
	
	// The head view
	private View headView;
	private View footerView;
	TextView loadMoreText;
	
	// The top title bar
	private LinearLayout titleBar;
	private ImageView leftButton, rightButton;
	private TextView centerText;
	
	// For network
	private AsyncHttpClient httpClient;
	private RequestParams requestParams;
	
	int raceId;
	String raceSponsor;
	private String raceTitle;
	private long startTime, endTime;
	int raceStatus;
	String raceHost;
	
	int pageSize = 10;		// The record count
	
	// Related to the head view
	ImageView headIcon;
	TextView startEndTimeText;
	TextView sponsorText;
	TextView racingTimeText;
	TextView endTimeText;
	private ImageView progressImage;

	// Default type
	private final int defaultType = 1;
    
	// To identify refresh or load more
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	
	// Message event
	private Handler handler = new RacingDetailHandler(this);

	
	/**
	 * Request detail info of this event
	 * */
	private void requestRaceInfo() {
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(6000);
		requestParams = new RequestParams();

		requestParams.put("token", AppConfig.getDailyToken());
		requestParams.put("rid", String.valueOf(raceId));
		// rct is fixed at 10, which matches the pageSize default.
		requestParams.put("rct", String.valueOf(10));

		httpClient.post(com.solrania.sports.utils.HttpHelper.server + "/races/info-show", requestParams, 
				new RacingDetailJsonCallback(this));
	}
	
	/**
	 * Load data of racing detail
	 * */
	void loadRaceData(int type) {
		new RacingDetailLoadTask(this, type).execute();
	}
	
	/**
	 * Update the progress image
	 * */
	void updateProgress(JSONObject rootObject) throws JSONException {
		// The server time is stored globally in AppConfig and is used here as the current time.
		AppConfig.raceNowTime = rootObject.getLong("Ntime");
		// This is the elapsed fraction of the race. For example, a start of 100, an end of 200 and
		// a current time of 150 give 0.5. If startTime equals endTime, the division by zero yields
		// NaN or infinity.
		float viewParameter = ((float) AppConfig.raceNowTime - startTime) / ((float) endTime - startTime);
		// The fraction is clamped to the range 0 to 1, so the bar never overflows or goes
		// negative. NaN passes through unchanged.
		viewParameter = (viewParameter > 1) ? 1 : ((viewParameter < 0) ? 0 : viewParameter);

		float progressWidth = getResources().getDimension(R.dimen.race_progress);
		int width = (int) (viewParameter * progressWidth);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressImage.setLayoutParams(layoutParams);
	}

	/**
	 * Parse racing list
	 * */
	final void parseRaceList(JSONObject rootObject, ArrayList tempList) throws JSONException{
		// Special data
		if(AppConfig.raceMaxGroup > 1) {
			JSONArray groupData = rootObject.getJSONArray("groupdata");
			for(int i = 0; i < groupData.length(); i++) {
				JSONObject groupItem = groupData.getJSONObject(i);
				
				NoteRecord entity = new NoteRecord();
				if(0 == i) {
					// Only the first row of each section is marked firstInSection, and the adapter appears
					// to use this flag to show a section header.
					entity.firstInSection = true;
				} else {
					entity.firstInSection = false;
				}
				// rowType 4 marks a group row and 5 marks a member row. The count below relies on
				// 5.
				entity.rowType = 4;
				entity.setColor(groupItem.getString("gcolor"));
				entity.setName(groupItem.getString("gname"));
				entity.setGroupNum(groupItem.getInt("gnum"));
				// raceActModel picks the unit: 1 is calories, 2 is steps and 3 is distance in metres
				// shown as kilometres, for example 2500 becomes 2.5公里. Any other value sets no
				// link.
				switch(AppConfig.raceActModel) {
				case 1:
					entity.setScoreText(groupItem.getString("gcount") + "大卡");
					break;
				case 2:
					entity.setScoreText(groupItem.getString("gcount") + "步");
					break;
				case 3:
					float value = Float.parseFloat(groupItem.getString("gcount"));
					entity.setScoreText((float)value / 1000 + "公里");
					break;
				default:
					break;
				}
				tempList.add(entity);
			}
		}
		
		// Common data
		JSONArray arrayData = rootObject.getJSONArray("data");
		for(int i = 0; i < arrayData.length(); i++) {
			JSONObject arrayItem = arrayData.getJSONObject(i);
			
			DailyRecord entity = new DailyRecord();
			if(0 == i) {
				entity.firstInSection = true;
			} else {
				entity.firstInSection = false;
			}
			entity.rowType = 5;
			// The rank is the 1-based position within this response, not across pages.
			entity.setRank(i + 1);
			
			// Parse URL 
			String headUrl = arrayItem.getString("head_url");
			// This takes the file name without its extension, if it has one, from the avatar URL.
			// A name of "0" means there is no avatar.
			String head = headUrl.substring(headUrl.lastIndexOf("/") + 1);
			head = head.indexOf(".") < 0 ? head : head.substring(0, head.lastIndexOf("."));
			if(String.valueOf(0).equals(head)) {
				entity.setHeadUrl("");
			} else {
				entity.setHeadUrl(headUrl);
			}
			
			entity.setSex(Integer.parseInt(arrayItem.getString("sex")));	// Sex
			entity.setUserId(Integer.parseInt(arrayItem.getString("user_id")));// user id
			switch(AppConfig.raceActModel) {
			case 1:
				entity.setCalorieText(arrayItem.getString("freeze") + "大卡");
				break;
			case 2:
				entity.setStepsText(arrayItem.getString("steps") + "步");
				break;
			case 3:
				float value = Float.parseFloat(arrayItem.getString("distance"));
				entity.setDistanceText((float)value / 1000 + "公里");
				break;
			default:
				break;
			}
			
			entity.setName(arrayItem.getString("name"));
			tempList.add(entity);
		}
		
		int count = 0;
		// All member rows in tempList are counted, including any from earlier pages if the caller
		// passes an accumulated list.
		for(BaseRecord record : (ArrayList<BaseRecord>)tempList) {
			if(record.rowType == 5) {
				++count;
			}
		}
		// The load-more text is hidden once the members shown reach raceActNum.
		if(count >= AppConfig.raceActNum) {
			loadMoreText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Format the start & end time of the date format
	 * */
	final String formatRaceDate() {
		SimpleDateFormat formatStart = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat formatEnd = new SimpleDateFormat("MM/dd");
		// startTime and endTime are in seconds and are multiplied by 1000 to get milliseconds. The
		// end date omits the year, giving for example 2024/03/01-03/31.
		String strStart = formatStart.format(new Date(startTime * 1000L));
		String strEnd = formatEnd.format(new Date(endTime * 1000L));
		return new StringBuilder().append(strStart).append("-").append(strEnd).toString();
	}
	
	/**
	 * Initialize the list view
	 * */
	private void initListView() {
		// Initialize the title bar
    	initTitleBar();
    	
		listView = (RacingDetailListView)findViewById(R.id.listview_racing_detail);
		
		// The head view
    	headView = inflater.inflate(R.layout.racing_detail_item_head, null);
        listView.addHeaderView(headView);

        // The footer view
        footerView = inflater.inflate(R.layout.racing_detail_item_footer, null);
        loadMoreText = (TextView)footerView.findViewById(R.id.detail_more_id);
        listView.addFooterView(footerView);
        loadLayout = (LinearLayout)footerView.findViewById(R.id.detail_load_id);

        // Content adapter
		adapter = new RaceDetailAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);

		// Fill in the head view with data
		headIcon = (ImageView) headView.findViewById(R.id.racing_detail_item_head_icon);
		startEndTimeText = (TextView) headView.findViewById(R.id.racing_detail_item_head_time_start_end);
		sponsorText = (TextView) headView.findViewById(R.id.racing_detail_item_head_Sponsor);
		racingTimeText = (TextView) headView.findViewById(R.id.racing_detail_item_racing_time);
		endTimeText = (TextView) headView.findViewById(R.id.racing_detail_item_endtime);
		progressImage = (ImageView) headView.findViewById(R.id.racing_detail_item_progress);
	}

	/**
	 * Initialize the title bar
	 * */
	private void initTitleBar() {
		titleBar = (LinearLayout)findViewById(R.id.racing_detail_title_bar);
		View headerTitleLayout = inflater.inflate(R.layout.title_bar, null);
    	titleBar.addView(headerTitleLayout);

    	leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
    	leftButton.setBackgroundResource(R.drawable.title_left_button_back_selector);
    	
    	rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
    	rightButton.setBackgroundResource(R.drawable.title_race_right_button_selector);
    	
    	centerText = (TextView) findViewById(R.id.title_bar_center_text);
    	centerText.setText(raceTitle);
	}
	
	/**
	 * Join the current racing event
	 * */
	final void loadRankList() {
		new JoinRaceTask(this).execute();
	}
	
	/**
	 * Set listeners for different views
	 * */
    private void setListeners() {
    	// The right button listener
    	rightButton.setOnClickListener(new JoinRaceClickListener(this));
    	
    	// Click item listener
    	listView.setOnItemClickListener(new RacingDetailItemClickListener(this));
    	
    	// The pull down refresh
    	listView.setonRefreshListener(new RacingDetailRefreshListener(this));
    	
    	// Load more on the foot view
    	loadMoreText.setOnClickListener(new RacingDetailMoreClickListener(this));
    	
    	// The left button listener
    	leftButton.setOnClickListener(new RacingDetailFinishClickListener(this));
    }
	
	/**
	 * Refresh or load more according to different state
	 * */
	final void refreshListState() {
		if(isRefreshing) {
			isRefreshing = false;
        	// After a refresh, the footer is shown again because a previous load-more may have
        	// hidden it.
        	listView.hideLoading();
        	// Set footer text available
            loadMoreText.setVisibility(View.VISIBLE);
		} else if(isLoadingMore) {
			isLoadingMore = false;
		    // Load-more results go through the handler with what = 1, carrying the whole dataList.
		    Message message = handler.obtainMessage(1);
			message.obj = dataList;
			handler.sendMessage(message);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.racing_detail);
		context = this;
		
		inflater = LayoutInflater.from(this);
				
		// The raceEntity extra is required, otherwise this throws a NullPointerException.
		StepRecord entity = (StepRecord)getIntent().getExtras().getSerializable("raceEntity");
		
		raceId = entity.getRaceId();
		raceSponsor = entity.getImageUrl();
		raceTitle = entity.getTitle();
		startTime = entity.getStartTime();
		endTime = entity.getEndTime();
		raceStatus = entity.getDays();
		raceHost = entity.getStatusText();

		// The list must exist before requestRaceInfo, because the callback fills the head views
		// and the progress image.
		initListView();
		requestRaceInfo();
		
		setListeners();
	}
}
