package com.solrania.sports.loginAndDeviceActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.wxapi.WXEntryActivity;

/**
 * hello friends activity
 *
 */
@SuppressLint("ResourceAsColor")
public class HelloFriendsActivity extends Activity {

	// static activity instance
	static HelloFriendsActivity helloFriendsActivity;
	// have hardware button
	private Button haveHardwareButton;
	// no hardware text
	private TextView noHardwareText;
	// go to login text
	private TextView loginText;
	// sd卡同步头像完成 broadcast receiver
	private HelloFriendsFinishReceiver sdcardHeadReceiver;
	// 用户信息 broadcast receiver
	private UserInfoReceiver userInfoReceiver;
	
	/**
	 * bind listeners
	 */
	private void bindListeners() {
		haveHardwareButton.setOnClickListener(new OpenCreateAccountListener(this));
		noHardwareText.setOnClickListener(new OpenTmallListener(this));
		loginText.setOnClickListener(new HelloFriendsLoginClickListener(this));
	}

	/**
	 * find views
	 */
	private void findViews() { 
		haveHardwareButton = (Button)findViewById(R.id.loading_have_hardware_btn);
		noHardwareText = (TextView)findViewById(R.id.loading_no_hardware_text);
		loginText = (TextView)findViewById(R.id.loading_login_text);
	}

	/**
	 * Two receivers are registered separately, and each one must be unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a saved login goes straight to the main screen
		if (new UserDao().loadUserInfo()) {
			startActivity(new Intent(this, WXEntryActivity.class));
			finish();
		}
		setContentView(R.layout.loading_hardware_haveornot);
		// The static reference is read by OpenCreateAccountListener and OpenTmallListener, so it
		// must be set before bindListeners runs.
		helloFriendsActivity = this;

		// create sdcard head receiver
		sdcardHeadReceiver = new HelloFriendsFinishReceiver(this);
		
		// register receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.save_sdcard_head_finish");
		registerReceiver(sdcardHeadReceiver, filter);

		// create user broadcast receiver
		userInfoReceiver = new UserInfoReceiver(this);
		
		// register userbroadcast receiver
		IntentFilter userFilter = new IntentFilter();
		userFilter.addAction("com.solrania.action.user_info_modify_success");
		registerReceiver(userInfoReceiver, userFilter);
		
		// init view
		findViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are released here. Skipping either one leaks it.
		super.onDestroy();
		// unregister broadcast receiver
		unregisterReceiver(sdcardHeadReceiver);
		unregisterReceiver(userInfoReceiver);
	}
}
