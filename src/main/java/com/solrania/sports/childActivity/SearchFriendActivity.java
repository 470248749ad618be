package com.solrania.sports.childActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.utils.PinyinUtils;
import com.solrania.sports.view.FindFriendsListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows recommended friends and a search box for a friend ID.
 */
public class SearchFriendActivity extends Activity {
	TextView recommendText;
	
	private AsyncHttpClient httpClient;
	private RequestParams requestParams;
	/** 推荐好友列表视图 */
	FindFriendsListView friendsListView;
	/** 待推荐好友列表数据 */
	ArrayList friends = new ArrayList();
	/** 好友数据适配器 */
	com.solrania.sports.racing.FriendsAdapter friendsAdapter;
	static SearchFriendActivity instance;
	
	/** 标题栏布局 */
	private LinearLayout titleBarLayout;
	/** 关闭按钮 **/
	private ImageView leftButton;
	private ImageView rightButton;
	/** 标题 **/
	private TextView titleText;
	/** 好友ID搜索框 */
	EditText searchInput;
	/** 确认按钮 * */
	private Button confirmButton;

	/**
	 * 初始化UI
	 */
	private void initViews() {
		
		// 标题栏
		initTitleBar();

		friendsListView = (FindFriendsListView) findViewById(R.id.find_friends_listview);
		friendsAdapter = new com.solrania.sports.racing.FriendsAdapter(this, friends);
		friendsListView.setAdapter(friendsAdapter);

		searchInput = (EditText) findViewById(R.id.search_friend_input);
		confirmButton = (Button) findViewById(R.id.search_friend_confirm);

		recommendText = (TextView) findViewById(R.id.recommend_friend_text);
		
	}

	/**
	 * 初始化标题栏布局
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) findViewById(R.id.search_friend_layout_title_bar);
		View titleBarView = LayoutInflater.from(SearchFriendActivity.this)
				.inflate(R.layout.title_bar, null);
		titleBarLayout.addView(titleBarView);
		// 关闭
		leftButton = (ImageView) titleBarView
				.findViewById(R.id.title_bar_left_button);
		leftButton.setImageResource(R.drawable.title_left_button_back_selector);
		rightButton = (ImageView) titleBarView
				.findViewById(R.id.title_bar_right_button);
		rightButton.setBackgroundResource(R.drawable.title_right_button_empty);
		// 标题
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		titleText.setText(R.string.search_friend);
	}

	final void parseFriends(JSONArray jsonArray) throws JSONException {
		// Clears the list in place, so the adapter built in initViews keeps pointing at the same
		// data.
		friends.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = (JSONObject) jsonArray.getJSONObject(i);

			SportRecord record = new SportRecord();
			record.setHeadUrl(obj.getString("head_url"));	// 头像下载地址
			// Every numeric field goes through parseInt. One non-numeric value aborts the loop,
			// and only the records added before it are kept.
			record.setSex(Integer.parseInt(obj.getString("sex")));	// 性别
			record.setFriendUid(Integer.parseInt(obj.getString("user_id")));	// 好友用户ID
			record.setDistance(Integer.parseInt(obj.getString("m")));
			record.setSteps(Integer.parseInt(obj.getString("b")));
			record.setCalories(Integer.parseInt(obj.getString("k")));
			record.setName(obj.getString("name"));	// 好友名称
			String pinyin = PinyinUtils.toPinyin(obj.getString("name"));	
			record.setPinyin(pinyin);	// 好友名称拼音
			friends.add(record);
		}
	}

	/** 载入推荐好友数据列表 * */
	private void loadRecommendations() {
		try {
			httpClient = new AsyncHttpClient();
			// The timeout is in milliseconds, so this is 6 seconds.
			httpClient.setTimeout(6000);
			requestParams = new RequestParams();
			requestParams.put("token", AppConfig.getDailyToken());
			requestParams.put("uid", AppConfig.userId);
			// fct is sent as "0" on the initial load.
			requestParams.put("fct", "0");
			httpClient.post(com.solrania.sports.utils.HttpHelper.server + "/friends/recommend",
					requestParams, new FriendListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			friendsListView.hideLoading();
		}
	}

	private void bindListeners() {
		friendsListView.setOnItemClickListener(new FriendItemClickListener(this));
		confirmButton.setOnClickListener(new SearchClickListener(this));
		friendsListView.setonRefreshListener(new RecommendRefreshListener(this));
		
		leftButton.setOnClickListener(new SearchCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend);
		instance = this;
		
		// The request is sent before initViews, so friendsListView is not set yet while this
		// method runs.
		loadRecommendations();
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
