/*
 * Collects a nickname, email and password to create a new account. onCreate registers a
 * UserInfoReceiver for two actions, user info saved and head image saved, and either one closes
 * this screen. The "have account" text opens LoginActivity, and the register button hands the
 * three fields to RegisterClickListener. The back button closes the screen through the static
 * createAccountActivity, which onCreate sets.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrania.sports.R;

/**
 * create user account activity
 * 
 */
public class CreateAccountActivity extends Activity {

	// static activity instance
	static CreateAccountActivity createAccountActivity;
	// have account and login now
	private TextView haveAccountText;
	
	/**
	 * Package-visible so RegisterClickListener can read the typed text directly.
	 */
	EditText nicknameEdit;
	EditText emailEdit;
	
	EditText passwordEdit;
	// register button
	private Button registerButton;
	// back image button
	private ImageButton backButton;
	// 用户信息 broadcast receiver
	private UserInfoReceiver userInfoReceiver;

	/**
	 * bind listeners
	 */
	private void bindListeners() {
		haveAccountText.setOnClickListener(new OpenLoginListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		backButton.setOnClickListener(new FinishCreateAccountListener(this));
	}
	
	/**
	 * find views
	 */
	private void findViews() {
		haveAccountText = (TextView) findViewById(R.id.have_account_and_login_now);
		nicknameEdit = (EditText) findViewById(R.id.user_nickname_edittext);
		emailEdit = (EditText) findViewById(R.id.create_email_address_edittext);
		passwordEdit = (EditText) findViewById(R.id.create_password_edittext);
		registerButton = (Button) findViewById(R.id.create_register_btn);
		backButton = (ImageButton) findViewById(R.id.register_back_imagebtn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_create_acount);
		// Static reference used by OpenLoginListener, RegisterClickListener and
		// FinishCreateAccountListener; it always points at the latest created instance.
		createAccountActivity = this;
		
		// create receiver
		userInfoReceiver = new UserInfoReceiver(this);
		
		// register receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_modify_success");
		// LoginActivity.syncAvatar sends this action after saving a default head image, so a login
		// started from here also closes account creation.
		filter.addAction("com.solrania.action.save_sdcard_head_finish");
		registerReceiver(userInfoReceiver, filter);
		
		// init view
		findViews();
		// Must follow findViews, which fills the view fields these listeners are set on.
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregister broadcast receiver
		unregisterReceiver(userInfoReceiver);
	}
}
