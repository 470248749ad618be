package com.solrania.sports.loginAndDeviceActivity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.sports.R;

/**
 * send verify code activity
 *
 */
public class SendVerifyCodeActivity extends Activity {

	// TextView of resend verify code
	private TextView resendCodeText;
	// Button of confirm code 
	private Button confirmButton;
	// EditText of verify code 
	EditText codeEdit;
	// 用户信息 broadcast receiver
	private UserInfoReceiver userInfoReceiver;
	
	/**
	 * initialize views
	 */
	private void initViews() {

		// find views
		resendCodeText = (TextView) findViewById(R.id.re_send_verify_code);
		// The views are looked up by id after setContentView in onCreate.
		confirmButton = (Button) findViewById(R.id.confirm_code_btn);
		codeEdit = (EditText) findViewById(R.id.confirm_code_value);
		
		// set button on click listener
		resendCodeText.setOnClickListener(new ResendCodeListener(this));
		// Confirm compares the entered text against StepService.timeKey, see ConfirmCodeListener.
		confirmButton.setOnClickListener(new ConfirmCodeListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_send_confirm_code);
		
		// create receiver
		userInfoReceiver = new UserInfoReceiver(this);
		
		// register receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_modify_success");
		// This receiver is registered only for user_info_modify_success, which finishes this
		// screen.
		registerReceiver(userInfoReceiver, filter);
		
		// initialize view
		initViews();
	}

	
	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate.
		super.onDestroy();
		// unregister receiver
		unregisterReceiver(userInfoReceiver);
	}
	
	
	

}
