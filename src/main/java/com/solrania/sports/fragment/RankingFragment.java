package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.sports.R;
import com.solrania.sports.racing.FriendsRankingAdapter;
import com.solrania.sports.database.FriendDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.task.FriendsSyncTask;
import com.solrania.sports.utils.PinyinUtils;
import com.solrania.sports.view.FriendsRankingListView;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *好友排行内容框
 */
public class RankingFragment extends Fragment {
	
	/**
	 * Single shared instance handed out by getInstance, so its list and adapter survive tab
	 * switches.
	 */
	private static RankingFragment instance;
	public  FriendsRankingListView listView;
	public FriendsRankingAdapter adapter;
	private FriendDao dataManager;
	public ArrayList friendsList = new ArrayList();
	/**
	 * Static, so the first server sync happens once per process, not once per fragment instance.
	 */
	public static boolean firstLoad = true;
	
	private void initListView() {
		listView = (FriendsRankingListView) rootView.findViewById(R.id.listview_friends_ranking);
		// The adapter is bound to the shared AppConfig.rankingList; loadData may later replace
		// that list, so the adapter is updated explicitly.
		adapter = new FriendsRankingAdapter(getActivity(), AppConfig.rankingList);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setOnItemClickListener(new RankingItemClickListener(this));
		listView.setonRefreshListener(new RankingRefreshListener(this));
	}

	private View rootView;

	/**
	 * The argument is passed straight to the sync task; callers here always pass "0".
	 */
	void loadRankingData(String count) {
		new FriendsSyncTask(WXEntryActivity.activeInstance,
				this, count).execute();
	}
	
	public static RankingFragment getInstance() {
		if (instance==null) {
			instance=new RankingFragment();
		}
		return instance;
	}
	
	private void loadData() {
		try {
			dataManager = new FriendDao();
			// The cached list is reused only if it is non-empty and belongs to the logged-in user,
			// by comparing the first record's owner uid with the user id; otherwise it is
			// reloaded from the local store.
			if (AppConfig.rankingList == null || AppConfig.rankingList.size()==0) {
				AppConfig.rankingList = dataManager.loadFriendsByCalorie();
				adapter.updateFriends(AppConfig.rankingList);
			} else {
				//如果有数据，则要判断是否是当前用户
				SportRecord friendsEntity = (SportRecord) AppConfig.rankingList.get(0);
				String localName = friendsEntity.getOwnerUid();
				String loginAccount = AppConfig.userId;
				// Throws if the first record's owner uid is null; the catch below only logs it.
				if ( !localName.equals( loginAccount )){
					AppConfig.rankingList.clear();
					AppConfig.rankingList = dataManager.loadFriendsByCalorie();
				}
	 		}
			// The server sync runs only on the first load; later loads rely on the local store and
			// pull-to-refresh.
			if (firstLoad) {
				loadRankingData(String.valueOf(0));
			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Cleared even when loading fails, so a failed first load never triggers the sync
			// again automatically.
			firstLoad = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view leaves the frame of an earlier attach first.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Appends to friendsList without clearing it, so parsing twice keeps the earlier entries.
	 * Numeric fields arrive as strings; a non-numeric value throws NumberFormatException, which is
	 * not a JSONException.
	 */
	public void parseFriends(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			SportRecord friendsEntity = new SportRecord();
			friendsEntity.setHeadUrl(jsonObject.getString("head_url"));
			friendsEntity.setSex(Integer.parseInt(jsonObject.getString("sex")));
			friendsEntity.setFriendUid(Integer.parseInt(jsonObject.getString("user_id")));
			friendsEntity.setDistance(Integer.parseInt(jsonObject.getString("m")));
			friendsEntity.setSteps(Integer.parseInt(jsonObject.getString("b")));
			friendsEntity.setCalories(Integer.parseInt(jsonObject.getString("k")));
			friendsEntity.setName(jsonObject.getString("name"));
			// The pinyin of the name is stored alongside the name itself.
			friendsEntity.setPinyin(PinyinUtils.toPinyin(jsonObject.getString("name")));
			friendsList.add(friendsEntity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built here rather than in the view-creation callback, which only returns it;
		// the list, data and listeners are therefore set up once per instance.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_friends_ranking_list, null);
		initListView();
		loadData();
		initListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Replaces the shared list with a fresh query, so any list object held elsewhere is cleared
	 * and left empty.
	 */
	public void refreshList() {
		AppConfig.rankingList.clear();
		AppConfig.rankingList = dataManager.loadFriendsByCalorie();
		adapter.updateFriends(AppConfig.rankingList);
	}
}
