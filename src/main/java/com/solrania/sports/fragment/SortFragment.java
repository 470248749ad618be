package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.sports.R;
import com.solrania.sports.racing.FriendsSortAdapter;
import com.solrania.sports.database.FriendDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.task.FriendsSyncListTask;
import com.solrania.sports.utils.PinyinUtils;
import com.solrania.sports.view.FriendsSortListView;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *好友排序内容框
 */
public class SortFragment extends Fragment {
	
	/**
	 * Single shared instance handed out by getInstance.
	 */
	private static SortFragment instance;
	public FriendsSortListView sortListView;
	private FriendsSortAdapter adapter;
	private FriendDao dataManager;
	public ArrayList friendsList = new ArrayList();
	
	private void initListView() {
		sortListView = (FriendsSortListView) rootView.findViewById(R.id.listview_friend_sort);
		// The adapter is bound to the shared AppConfig.sortedFriendList, which loadData may replace; it
		// is updated explicitly afterwards.
		adapter = new FriendsSortAdapter(getActivity(), AppConfig.sortedFriendList);
		sortListView.setAdapter(adapter);
	}

	private void initListeners() {
		sortListView.setOnItemClickListener(new SortItemClickListener(this));
		sortListView.setonRefreshListener(new SortRefreshListener(this));
	}

	private View rootView;

	void loadSortData(String count) {
		new FriendsSyncListTask(WXEntryActivity.activeInstance,
				this, count).execute();
	}
	
	public static SortFragment getInstance() {
		if (instance==null) {
			instance=new SortFragment();
		}
		return instance;
	}
	
	private void loadData() {
		dataManager = new FriendDao();
		// The cached list is reused only if it is non-empty and its first record's owner uid
		// matches the logged-in user id; otherwise it is requeried.
		if (AppConfig.sortedFriendList == null || AppConfig.sortedFriendList.size()==0) {
			AppConfig.sortedFriendList = dataManager.loadFriendsByPinyin();
		} else {
			//如果有数据，则要判断是否是当前用户
			SportRecord friendsEntity = (SportRecord) AppConfig.sortedFriendList.get(0);
			String localName = friendsEntity.getOwnerUid();
			String loginAccount = AppConfig.userId;
			// Throws if the first record's owner uid is null; nothing here catches it.
			if ( !localName.equals( loginAccount )){
				AppConfig.sortedFriendList.clear();
				AppConfig.sortedFriendList = dataManager.loadFriendsByPinyin();
			}
 		}
		adapter.updateFriends(AppConfig.sortedFriendList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_friends_sort_list, null);
		return rootView;
	}

	/**
	 * Appends to friendsList without clearing it first. Non-numeric numeric fields throw
	 * NumberFormatException.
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
			friendsEntity.setPinyin(PinyinUtils.toPinyin(jsonObject.getString("name")));
			friendsList.add(friendsEntity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs every time this callback fires, so the adapter and listeners are rebuilt each time
		// and the list is reread.
		initListView();
		loadData();
		initListeners();
	}
	
	/**
	 * Replaces the shared list with a fresh query; the old list object is emptied first.
	 */
	public void refreshList() {
		AppConfig.sortedFriendList.clear();
		AppConfig.sortedFriendList = dataManager.loadFriendsByPinyin();
		adapter.updateFriends(AppConfig.sortedFriendList);
	}
}
