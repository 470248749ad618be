package com.solrania.sports.loginAndDeviceActivity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrania.sports.R;

/**
 * set new name activity
 *
 */
public class SetNewNameActivity extends Activity {

	// set new name edittext
	EditText nameEdit;
	// back image button
	private ImageView backImageView;
	// finish button
	private Button finishButton;
	// 用户信息 broadcast receiver
	private UserInfoReceiver userInfoReceiver;
	
	/**
	 * initialize views
	 */
	private void initViews() {
		// find views
		nameEdit = (EditText) findViewById(R.id.set_new_name_text);
		backImageView = (ImageView) findViewById(R.id.set_new_name_back_imageview);
		finishButton = (Button) findViewById(R.id.set_new_name_finish_match_btn);

		// Saving writes the name into AppConfig.bandName and then starts SaveNameTask.
		finishButton.setOnClickListener(new SaveNameListener(this));
		backImageView.setOnClickListener(new FinishActivityListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_device_match_set_new_name);
		
		// create receiver
		userInfoReceiver = new UserInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		
		// register receiver
		filter.addAction("com.solrania.action.user_info_modify_success");
		// A user_info_modify_success broadcast closes this screen.
		registerReceiver(userInfoReceiver, filter);
		
		// initialize views
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate.
		super.onDestroy();
		// unregister receiver
		unregisterReceiver(userInfoReceiver);
	}
	
	
	

}
