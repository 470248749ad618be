package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.sports.R;
import com.solrania.sports.racing.RaceListAdapter;
import com.solrania.sports.database.AllRaceDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.task.RacingLoadTask;
import com.solrania.sports.view.RacingAllRaceListView;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事的主界面
 */
public class RacingFragment extends Fragment {

	/**
	 * Single shared instance handed out by getInstance.
	 */
	private static RacingFragment instance;

	private View rootView;

	public RaceListAdapter adapter;

	public RacingAllRaceListView raceListView;

	/**
	 * Fixed tag and page 0 exposed publicly, so the load task can read them.
	 */
	public final String tag = "rct";

	public final int page = 0;

	/**
	 * Static, so the server load runs once per process across instances.
	 */
	public static boolean firstLoad = true;

	private AllRaceDao dataManager = new AllRaceDao();

	public ArrayList raceList = new ArrayList();

	final void loadFromServer() {
		new RacingLoadTask(
				WXEntryActivity.activeInstance, this).execute();
	}

	private void initListView() {
		raceListView = (RacingAllRaceListView) rootView
				.findViewById(R.id.listview_all_racing);
		// The adapter is bound to the shared AppConfig.allRaceList, which is replaced later and
		// pushed to it in refreshList.
		adapter = new RaceListAdapter(AppConfig.allRaceList, getActivity());
		raceListView.setAdapter(adapter);
	}

	private void initListeners() {
		raceListView.setOnItemClickListener(new AllRaceItemClickListener(this));
		raceListView.setonRefreshListener(new RacingRefreshListener(this));
	}

	public static RacingFragment getInstance() {
		if (instance == null) {
			instance = new RacingFragment();
		}
		return instance;
	}

	private void loadData() {
		try {
			// The cached list is reused only if it is non-empty and its first record's owner uid
			// matches the logged-in user id.
			if (AppConfig.allRaceList == null || AppConfig.allRaceList.size()==0) {
				AppConfig.allRaceList = dataManager.loadAllRaces();
			} else {
				//如果有数据，则要判断是否是当前用户
				StepRecord raceDetailEntity = (StepRecord) AppConfig.allRaceList.get(0);
				String localName = raceDetailEntity.getOwnerUid();
				String loginAccount = AppConfig.userId;
				// A null name throws here; the catch below only logs it.
				if ( !localName.equals( loginAccount )){
					AppConfig.allRaceList = dataManager.loadAllRaces();
				}
	 		}
			// Only the first load starts a server sync; refreshList then rereads local data
			// regardless.
			if (firstLoad) {
				loadFromServer();
			}
			// Always requeries the local store, so the reload in the branch above is immediately
			// replaced.
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Cleared even on failure, so the sync is never retried automatically.
			firstLoad = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.content_frame_racing_all_list, null);
		return rootView;
	}

	/**
	 * Appends to raceList without clearing it. Dates are parsed as longs and other numeric fields
	 * as ints; a non-numeric string throws NumberFormatException.
	 */
	public void parseRaces(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			StepRecord raceDetailEntity = new StepRecord();
			raceDetailEntity.setStartTime(Long.parseLong(jsonObject.getString("startDate")));
			raceDetailEntity.setImageUrl(jsonObject.getString("actImg"));
			raceDetailEntity.setDelFlag(Integer.parseInt(jsonObject.getString("isDel")));
			raceDetailEntity.setTitle(jsonObject.getString("actTitle"));
			raceDetailEntity.setMemberCount(Integer.parseInt(jsonObject.getString("actNum")));
			raceDetailEntity.setEndTime(Long.parseLong(jsonObject.getString("endDate")));
			raceDetailEntity.setRaceId(Integer.parseInt(jsonObject.getString("act_id")));
			raceDetailEntity.setDays(Integer.parseInt(jsonObject.getString("actDay")));
			raceDetailEntity.setMode(Integer.parseInt(jsonObject.getString("actModel")));
			raceDetailEntity.setStatusText(jsonObject.getString("dateDpt"));
			raceDetailEntity.setType(Integer.parseInt(jsonObject.getString("actType")));
			raceList.add(raceDetailEntity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs every time this callback fires, so the adapter and listeners are rebuilt each time.
		initListView();
		loadData();
		initListeners();
	}

	/**
	 * Clears the old shared list before replacing it, so any other holder of that list sees it
	 * empty.
	 */
	public void refreshList() {
		AppConfig.allRaceList.clear();
		AppConfig.allRaceList = dataManager.loadAllRaces();
		adapter.updateRaces(AppConfig.allRaceList);
	}
}
