/*
 * Shows the screen that asks the user to wake the band before pairing, then checks whether this
 * phone can talk to the band. In onCreate it registers a UserInfoReceiver that closes this screen
 * once the user-info broadcast arrives. If MyApplication.sdkLevel equals 41, a dialog blocks
 * pairing. Otherwise it gets the default Bluetooth adapter and asks the system to turn Bluetooth
 * on when it is off. The continue button opens MatchDeviceActivity, and the back image closes this
 * screen. Both go through the static awakeActivity, which onCreate must set before any click.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrania.sports.R;
import com.solrania.sports.utils.MyApplication;

/**
 * 唤醒手环 activity
 * 
 */
public class AwakeHardwareActivity extends Activity {

	// activity
	static AwakeHardwareActivity awakeActivity;
	// continue button
	private Button continueButton;
	// back image button
	private ImageView backImageView;
	// 用户信息 broadcast receiver
	private UserInfoReceiver userInfoReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_awake_device);
		// Stored statically so FinishAwakeListener and OpenMatchDeviceListener can reach this
		// screen; it always points at the most recently created instance.
		awakeActivity = this;

		// create receiver
		userInfoReceiver = new UserInfoReceiver(this);

		// register receiver
		IntentFilter filter = new IntentFilter();
		// Only this one action is filtered, so the receiver closes the screen just when user info
		// is saved; onDestroy unregisters it to balance this call.
		filter.addAction("com.solrania.action.user_info_modify_success");
		registerReceiver(userInfoReceiver, filter);

		// init view
		findViews();
		// Must run after findViews, since the listeners are set on the views it looks up; in the
		// reverse order both fields would still be null.
		bindListeners();

		// check bluetooth
		if (MyApplication.sdkLevel == 41) {
			// Since the dialog cannot be cancelled, its button is the only way out, and its
			// FinishDialogListener closes this screen.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您的手机系统版本不支持与蓝牙硬件的传输，请返回直接登录")
					.setPositiveButton("确定", new FinishDialogListener(this))
					.setCancelable(false).create();
			alertDialog.show();
		} else {

			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// getDefaultAdapter returns null on hardware without Bluetooth; then only a toast
			// appears and the screen stays open.
			if (bluetoothAdapter == null) {
				Toast.makeText(this, "蓝牙不可用！", Toast.LENGTH_LONG).show();
			} else {
				// check whether bluetooth is enabled
				if (!bluetoothAdapter.isEnabled()) {
					Log.i("info", "onClick - BT not enabled yet");
					Intent enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					// The system shows its own prompt to enable Bluetooth; request code 1 tags
					// this request for whatever result handling the activity has.
					startActivityForResult(enableBtIntent, 1);
				}
			}
		}

	}

	/**
	 * bluetooth adapter
	 */
	private BluetoothAdapter bluetoothAdapter = null;

	/**
	 * bind listeners
	 */
	private void bindListeners() {
		continueButton.setOnClickListener(new OpenMatchDeviceListener(this));
		backImageView.setOnClickListener(new FinishAwakeListener(this));
	}

	/**
	 * find views
	 */
	private void findViews() {
		backImageView = (ImageView) findViewById(R.id.continue_back_imageview);
		continueButton = (Button) findViewById(R.id.continue_btn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregister broadcast receiver
		unregisterReceiver(userInfoReceiver);
	}
}
