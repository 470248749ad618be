/*
 * Side menu fragment that shows the user's nickname and avatar and passes row clicks to the
 * hosting activity. onCreateView inflates the layout, binds every row to one shared
 * LeftMenuClickListener, and registers a HeadChangedReceiver so that a finished head-image save
 * calls refreshAvatar. onDestroy unregisters that receiver. The avatar is also reloaded from
 * AppConfig.headImagePath on every resume.
 */
package com.solrania.sports.fragment;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.wxapi.WXEntryActivity;

public class LeftMenuFragment extends Fragment {

	private View rootView;

	private View userItem;

	private View homeItem;

	private View friendsItem;

	private View raceItem;

	private View noticeItem;

	private View settingsItem;

	private TextView nameView;

	/**
	 * The field is static, so it holds only the receiver from the latest onCreateView, and that is
	 * the one onDestroy unregisters.
	 */
	public static HeadChangedReceiver headReceiver;

	private ImageView avatarView;
	private View.OnClickListener clickListener = new LeftMenuClickListener(this);

	void showFragment(Fragment fragment) {
		// Does nothing when the fragment is detached or when its host is not a WXEntryActivity.
		if (getActivity() != null && getActivity() instanceof WXEntryActivity) {
			((WXEntryActivity) getActivity()).switchContentFragment(fragment);
		}
	}

	private void initViews() {
		userItem = rootView
				.findViewById(R.id.left_frame_list_item_user);
		homeItem = rootView
				.findViewById(R.id.left_frame_list_item_home);
		friendsItem = rootView
				.findViewById(R.id.left_frame_list_item_friends);
		raceItem = rootView
				.findViewById(R.id.left_frame_list_item_race);
		noticeItem = rootView
				.findViewById(R.id.left_frame_list_item_notice);
		settingsItem = rootView
				.findViewById(R.id.left_frame_list_item_settings);
		avatarView = (ImageView) rootView
				.findViewById(R.id.left_frame_list_item_user_icon);
		nameView = (TextView) rootView
				.findViewById(R.id.left_frame_list_item_user_name);
		// AppConfig.nickname is read only here, so a later change shows only when the view is
		// created again.
		nameView.setText(AppConfig.nickname); //设置用户昵称
		
		userItem.setOnClickListener(clickListener);
		homeItem.setOnClickListener(clickListener);
		friendsItem.setOnClickListener(clickListener);
		raceItem.setOnClickListener(clickListener);
		noticeItem.setOnClickListener(clickListener);
		settingsItem.setOnClickListener(clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.left_frame_list_item, null);
		// The views must be found before the receiver is registered, because a broadcast calls
		// refreshAvatar, which uses avatarView.
		initViews();
		
		// 头像保存完成后刷新头像
		headReceiver = new HeadChangedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.save_sdcard_head_finish");
		getActivity().registerReceiver(headReceiver, filter);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAvatar();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(headReceiver);
		super.onDestroy();
	}

	public void refreshAvatar() {
		try {
			// decodeFile returns null when the file is missing or cannot be decoded, and that
			// clears the image. Any exception thrown here, such as one from avatarView not yet
			// being found, is only logged.
			Bitmap bmp = BitmapFactory.decodeFile(AppConfig.headImagePath);
			avatarView.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
