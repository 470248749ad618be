package com.solrania.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrania.sports.R;
import com.solrania.sports.racing.NotifyAdapter;
import com.solrania.sports.database.NotifyDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.task.NotifyLoadTask;
import com.solrania.sports.view.NotifyListView;
import com.solrania.sports.view.TitleBar;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *通知主页的fragment
 */
public class NotifyFragment extends Fragment {
	
	/**
	 * Single shared instance handed out by getInstance.
	 */
	private static NotifyFragment instance;
	private View rootView;
	private LinearLayout titleLayout;
	private TitleBar titleBar;
	public NotifyListView notifyList;
	public NotifyAdapter adapter;
	NotifyDao dataManager = new NotifyDao();
	public ArrayList notifyData = new ArrayList();
	/**
	 * Static, so the server load happens only once per process across instances.
	 */
	public static boolean firstLoad = true;

	private void initListView() {
		titleLayout = (LinearLayout) rootView.findViewById(R.id.notify_title_bar);
		titleBar = new TitleBar();
		titleBar.init(getActivity(), titleLayout, getActivity().getResources().getString(R.string.notify));
		titleBar.rightButton.setBackgroundResource(R.drawable.title_notify_right_button_selector);
		// The cached list is reused only if it is non-empty and its first entry's owner uid
		// matches the logged-in user id; otherwise it is reloaded from the local store.
		if (AppConfig.noticeList == null || AppConfig.noticeList.size()==0) {
			AppConfig.noticeList = dataManager.loadNotifies();
		} else {
			//如果有数据，则要判断是否是当前用户
			DeviceInfo notice = (DeviceInfo) AppConfig.noticeList.get(0);
			String localName = notice.getOwnerUid();
			String loginAccount = AppConfig.userId;
			if ( !localName.equals( loginAccount )){
				AppConfig.noticeList.clear();
				AppConfig.noticeList = dataManager.loadNotifies();
			}
 		}
		notifyList = (NotifyListView) rootView.findViewById(R.id.listview_notify);
		adapter = new NotifyAdapter(getActivity(), AppConfig.noticeList);
		notifyList.setAdapter(adapter);
		// A transparent cache color hint keeps list items from being drawn with a solid
		// background while scrolling.
		notifyList.setCacheColorHint(Color.TRANSPARENT);
	}

	private void initListeners() {
		titleBar.rightButton.setOnClickListener(new NotifyClearClickListener(this));
		notifyList.setonRefreshListener(new NotifyRefreshListener(this));
	}


	public static NotifyFragment getInstance() {
		if (instance==null) {
			instance=new NotifyFragment();
		}
		return instance;
	}

	/**
	 * Calls the server only on the first show; firstLoad is cleared in finally, so even a failure
	 * leaves later shows using the local data.
	 */
	private void loadOnce() {
		try {
			if (firstLoad) {
				loadFromServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			firstLoad = false;
		}
	}
	
	final void loadFromServer() {
		new NotifyLoadTask(WXEntryActivity.activeInstance,
				this).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_notify, null);
		return rootView;
	}

	/**
	 * getJSONArray throws when a key is missing rather than returning null, so both "datareq" and
	 * "datainv" must be present. Entries are appended to notifyData without clearing it.
	 */
	public void parseNotify(JSONObject object) throws JSONException {
		if (object.getJSONArray("datareq") != null) {
			JSONArray jsonArray = object.getJSONArray("datareq");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				DeviceInfo notice = new DeviceInfo();
				notice.setHeadUrl(jsonObject.getString("head_url"));
				// The from-user id is parsed as a number; a non-numeric value throws
				// NumberFormatException.
				notice.setFromUserId(Integer.parseInt(jsonObject.getString("flower_id")));
				notice.setName(jsonObject.getString("name"));
				notifyData.add(notice);
			}
		}
		if (object.getJSONArray("datainv") != null) {
			JSONArray jsonArray = object.getJSONArray("datainv");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				DeviceInfo notice = new DeviceInfo();
				notice.setHeadUrl(jsonObject.getString("head_url"));
				// Invitation entries reuse the same fields with different keys and add the
				// race-related ones.
				notice.setFromUserId(Integer.parseInt(jsonObject.getString("fromuser_id")));
				notice.setName(jsonObject.getString("name"));
				notice.setRaceId(Integer.parseInt((jsonObject.getString("act_id")))); 
				notice.setRaceStatus(jsonObject.getString("dateDpt"));
				notice.setRaceName(jsonObject.getString("racename"));
				notifyData.add(notice);
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs every time this callback fires, rebuilding the title bar, list adapter and
		// listeners.
		initListView();
		loadOnce();
		initListeners();
	}

}
