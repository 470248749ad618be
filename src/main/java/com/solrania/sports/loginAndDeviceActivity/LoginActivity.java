/*
 * Runs the login screen and syncs the user's head image. onCreate builds a title bar by inflating
 * a shared layout into a container, wires the login button to LoginClickListener and the left
 * title button to LoginCancelClickListener. It also registers a LoginFinishReceiver for the
 * head-image-saved broadcast. syncAvatar either starts a download of AppConfig.headImageUrl or,
 * when no URL applies and no local head file exists, saves the bundled default image and sends
 * that broadcast. syncAvatar uses the static loginActivity, so it must run after onCreate.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.AvatarDownloadTask;
import com.solrania.sports.utils.ImageUtils;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * login activity
 * 
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends Activity {

	// static activity instance
	static LoginActivity loginActivity;
	// title bar
	private LinearLayout titleBar;
	// left button
	private ImageView leftButton;
	// right button
	private ImageView rightButton;
	// text of tile
	private TextView titleText;
	
	/**
	 * Package-visible so LoginClickListener can read the typed email and password.
	 */
	EditText emailEdit;
	
	EditText passwordEdit;
	// login button
	private Button loginButton;
	// login receiver
	private LoginFinishReceiver loginReceiver;

	/**
	 * find views
	 */
	private void findViews() {
		// The title bar is built first so that findViewById can find its buttons and text after
		// addView.
		initTitleBar();
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		loginButton = (Button) findViewById(R.id.user_login_btn);
	}

	/** 
	 * initialize title bar
	 */
	private void initTitleBar() { 

		// get title bar control
		titleBar = (LinearLayout) findViewById(R.id.loading_login_title_bar);
		// inflate title bar
		View title = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		// After addView, the inflated children are part of this activity's view tree, so the
		// findViewById calls below return them.
		titleBar.addView(title);

		// left button
		leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
		// set background
		leftButton.setBackgroundResource(R.drawable.title_left_button_back_selector);

		// right button
		rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
		// set background
		rightButton.setBackgroundResource(R.drawable.title_right_button_empty);

		// title text
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		titleText.setText(R.string.login);
	}

	/**
	 * bind listeners
	 */
	private void bindListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		leftButton.setOnClickListener(new LoginCancelClickListener(this));
	}

	/**
	 * Downloads the user head image, or saves the default one when no head image file exists.
	 */
	public void syncAvatar(){
		// sync user head
		try {
			// A non-empty result from blankIfZeroFileName counts as a URL to fetch, and the task
			// is given the original AppConfig.headImageUrl rather than that result.
			if (!ScreenTimeUtils.blankIfZeroFileName(AppConfig.headImageUrl).equals("")){
				// Uses the static loginActivity as the task's activity, so onCreate must already
				// have set it.
				new AvatarDownloadTask(loginActivity).execute(AppConfig.headImageUrl);
			} else {
				// With no URL and a head file already at headImagePath, nothing is saved and no
				// broadcast is sent.
				if(!new File(AppConfig.headImagePath).exists()){
					InputStream imageStream = getAssets().open("default_user_icon.png");
					Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
					// The asset stream is only needed for decoding, so it is closed before the
					// bitmap is saved.
					imageStream.close();
					ImageUtils.saveAvatarPng(bitmap, loginActivity);

					// send headimage finish broadcast
					Intent intent = new Intent("com.solrania.action.save_sdcard_head_finish");
					// LoginFinishReceiver here receives this broadcast, and so does any
					// UserInfoReceiver whose activity filters for it, such as
					// CreateAccountActivity's.
					sendBroadcast(intent);
				}
			}	
		} catch (IOException e) {
			// An IOException from opening or closing the asset is only logged; the broadcast is
			// then not sent.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_login);
		loginActivity = this;
		
		// create receiver
		loginReceiver = new LoginFinishReceiver(this);
		
		// register receiver
		IntentFilter filter = new IntentFilter();
		// Only the head-saved action is filtered, which the default-image branch of syncAvatar
		// sends.
		filter.addAction("com.solrania.action.save_sdcard_head_finish");
		registerReceiver(loginReceiver, filter);
		
		findViews();
		// Must follow findViews, which fills the button fields the listeners are set on.
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// unregister broadcast receiver
		unregisterReceiver(loginReceiver);
	}
}
