package com.solrania.sports.childActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DailyRecord;
import com.solrania.sports.view.RacingDetailTeamSubListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the members of one race group. The group is chosen by the "rid", "gnum" and "gname"
 * extras.
 */
public class RacingDetailTeamSubActivity extends Activity{
	RacingDetailTeamSubListView listView;
	ArrayList racers;
	com.solrania.sports.racing.PersonListAdapter adapter;
	/** 比赛ID */
	String rid;
	/** 比赛组别  */
	String groupNumber;
	
	private String groupName;//组名
	
	private AsyncHttpClient httpClient;
	private RequestParams requestParams;
	static RacingDetailTeamSubActivity instance;
	
	private LinearLayout titleBarLayout;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleText;
	
	Handler handler;
    /** infalter**/
	private LayoutInflater inflater;

	/**
	 * 载入比赛的分组信息
	 */
	private void loadGroupInfo() {
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with all three keys.
		Bundle bundle = this.getIntent().getExtras();
		rid = bundle.getString("rid");
		groupNumber = bundle.getString("gnum");
		Log.i("info", "竞赛id："+groupNumber);
		groupName = bundle.getString("gname");
		
		httpClient = new AsyncHttpClient();
		requestParams = new RequestParams();
		requestParams.put("token", AppConfig.getDailyToken());
		requestParams.put("rid",String.valueOf(rid));
		requestParams.put("gnum", groupNumber);
		httpClient.post(com.solrania.sports.utils.HttpHelper.server + "/races/info-group-show", requestParams, new TeamJsonCallback(this));
	}

	private void initViews() {
		//标题栏
		titleBarLayout = (LinearLayout) findViewById(R.id.racing_detail_team_sub_list_title_bar);
		View titleBarView = inflater.inflate(R.layout.title_bar, null);
		titleBarLayout.addView(titleBarView);
		leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
		leftButton.setBackgroundResource(R.drawable.title_left_button_back_selector);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
		rightButton.setBackgroundResource(R.drawable.title_race_right_button_selector);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		titleText.setText(groupName);
		
		listView = (RacingDetailTeamSubListView)findViewById(R.id.listview_racing_detail_team_sub);
		// The adapter gets the list object held at this moment. parseRacers assigns a new list
		// rather than filling this one, so the adapter does not see it unless it is rebuilt.
		adapter = new com.solrania.sports.racing.PersonListAdapter(racers,this);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		new TeamJoinTask(this).execute();
	}

	private void bindListeners() {
		rightButton.setOnClickListener(new TeamJoinClickListener(this));
		listView.setonRefreshListener(new TeamJoinButtonListener(this));
		leftButton.setOnClickListener(new RacingDetailBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.racing_detail_team_sub_list);
		inflater = LayoutInflater.from(this);
		instance = this;

		handler = new TeamToastHandler(this);
		// This must run before initViews, because initViews reads groupName for the title.
		loadGroupInfo();
		initViews();
		bindListeners();
	}
	
	/***
	 * 解析队员数据
	 * @param jsonArray
	 * @throws JSONException 
	 */
	final void parseRacers(JSONArray jsonArray) throws JSONException{
		// Each call builds a fresh list. A JSONException part-way through leaves racers holding
		// only the entries parsed so far.
		racers = new ArrayList();
		for(int i=0;i<jsonArray.length();i++){
			JSONObject obj = (JSONObject) jsonArray.getJSONObject(i);			
			DailyRecord dailyRecord = new DailyRecord();
			// The rank is 1-based, in server order.
			dailyRecord.setRank(i+1);
			/****判断是否有头像**/
			String headUrl = obj.getString("head_url");
			// Takes the file name between the last "/" and the last ".". For example,
			// ".../head/0.jpg" gives "0", which means no avatar. A URL with no dot after its last
			// slash throws StringIndexOutOfBoundsException.
			String fileName = headUrl.substring(headUrl.lastIndexOf("/") + 1, headUrl.lastIndexOf("."));
			if("0".equals(fileName)){
				dailyRecord.setHeadUrl("");
			}else{
				dailyRecord.setHeadUrl(headUrl);
			}
			dailyRecord.setName(obj.getString("name"));
			dailyRecord.setSex(Integer.parseInt(obj.getString("sex")));
			// Only the one field that matches raceActModel is filled. Any other value leaves all three
			// metric fields unset.
			switch (AppConfig.raceActModel) {
			case 1:
				dailyRecord.setCalorieText(obj.getString("freeze")+"大卡");	// 大卡	
				break;
			case 2:
				dailyRecord.setStepsText(obj.getString("steps")+"步"); //步数			
				break;
			case 3:
				// Converts metres to kilometres. For example, "2500" becomes "2.5公里".
				dailyRecord.setDistanceText(Float.parseFloat(obj.getString("distance"))/1000+"公里");	// 距离
				break;
			default:	
				break;
			}
			racers.add(dailyRecord);
		}
	}
}
