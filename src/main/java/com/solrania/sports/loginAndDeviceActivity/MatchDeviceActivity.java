package com.solrania.sports.loginAndDeviceActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.utils.MyApplication;
import com.zxing.fragment.ScanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对 A190智能手环 activity
 * 
 */
public class MatchDeviceActivity extends android.support.v4.app.FragmentActivity {
	
	// static activity instance
	public static MatchDeviceActivity matchActivity;
	// button of select this device and finish 
	public static Button selectDeviceButton;
	// static step service
	public static StepService stepService;
	/**
	 * Screen positions of the tab layout's bottom edge and the bottom layout's top, measured on
	 * their first pre-draw.
	 */
	public static int tabLayoutBottom;
	public static int bottomLayoutTop;
	// flag of whether is scan mode by default
	boolean isScanMode = true;
	boolean isSearchMode = false;
	/**
	 * Static list of discovered devices, shared across instances and never cleared here.
	 */
	public static List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	int tabLayoutHeight;
	// progress dialog for sending the verify code
	public ProgressDialog progressDialog;
	// button of scan code
	Button scanCodeButton;
	// button of search code
	Button searchCodeButton;
	// device list fragment
	DeviceListFragment contentFragment;
	String scannedCode;
	// layout of ble device message
	RelativeLayout bleMsgLayout;
	// use to deal with handler message
	public Handler handler = new MatchDeviceHandler(this);
	// step service connection
	private ServiceConnection serviceConnection = null;
	// user info broadcast receiver
	private UserInfoReceiver userInfoReceiver;	
	boolean isCodeScanned = false;
	boolean isTabLayoutMeasured = false;
	boolean isBottomLayoutMeasured = false;
	// back button
	private ImageView backImageView;
	// alert dialog shown when bluetooth 4.0 is not supported
	AlertDialog versionDialog;
	// static selected ble device
	public static BluetoothDevice selectedDevice;
	/**
	 * The band's serial number, empty until the band reports it.
	 */
	public String deviceSerialNumber = "";
	
	/**
	 * bind listeners
	 */
	private void bindListeners() {
		scanCodeButton.setOnClickListener(new ScanTabClickListener(this));
		searchCodeButton.setOnClickListener(new DeviceListTabClickListener(this));
		backImageView.setOnClickListener(new MatchDeviceCloseClickListener(this));
		
	}
	
	/**
	 * find views
	 */
	private void findViews() {
		
		// tab buttons
		scanCodeButton = (Button) findViewById(R.id.scan_code_to_match_btn);
		searchCodeButton = (Button) findViewById(R.id.search_code_to_match_btn);
		
		// back button
		backImageView = (ImageView) findViewById(R.id.scan_and_search_back_imageview);
		
		// is match this device button
		selectDeviceButton = (Button) findViewById(R.id.select_this_device_btn);
		
		// ble message layout
		bleMsgLayout = (RelativeLayout) findViewById(R.id.ble_msg_layout);
		
		// isScanMode starts true, so onCreate always shows the scan fragment first and hides the
		// select button.
		if(isScanMode){
			// set select this device button gone
			selectDeviceButton.setVisibility(View.GONE);
			
			// put the scan fragment into the content frame and commit
			getSupportFragmentManager().beginTransaction().replace(R.id.scan_search_match_content_frame, new ScanFragment()).commit();
		} else {
			// set select this device button visible
			selectDeviceButton.setVisibility(View.VISIBLE);
			
			// initialize contentFragment
			contentFragment = new DeviceListFragment();
			// put the device list fragment into the content frame and commit
			getSupportFragmentManager().beginTransaction().replace(R.id.scan_search_match_content_frame, contentFragment).commit();
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the enable-Bluetooth request. A cancelled request is ignored.
		if((requestCode == 1) && (resultCode != RESULT_CANCELED)){
			// The dialog appears only when neither StepService mode is set.
			if (!StepService.nativeMode && !StepService.samsungMode){
				versionDialog.show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_device_match_scan_search_code);
		matchActivity = this;
		
		// set progress bar
		progressDialog = new ProgressDialog(matchActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在发送验证码...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
		versionDialog = new AlertDialog.Builder(this)
		.setTitle("提示") 
		.setMessage("您的手机版本不支持蓝牙4.0，请返回直接登录")
		.setPositiveButton("确定", new MatchDeviceDialogClickListener(this))
		.setCancelable(false).create(); 
		
		// registerbroadcast receiver
		userInfoReceiver = new UserInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_modify_success");
		registerReceiver(userInfoReceiver, filter);

        // check sdk level
        if(MyApplication.isApi17Plus){
    		// The service is both started and bound, so unbinding in onDestroy does not stop it by
    		// itself; onDestroy also calls stopService.
    		serviceConnection = new MatchDeviceServiceConnection(this);
    		startService(new Intent(this, StepService.class));
    		// bind service
    		bindService(new Intent(this, StepService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

		// pre draw listener of scan search match tab layout
		View tabLayout = findViewById(R.id.scan_search_match_tab_layout);
		ViewTreeObserver tabObserver = tabLayout.getViewTreeObserver(); 
		// Pre-draw listeners are used so the layouts can be measured after they are laid out, not
		// inside onCreate.
		tabObserver.addOnPreDrawListener(new TabLayoutPreDrawListener(this, tabLayout));
		
		// pre draw listener of scan search match bottom layout
		View bottomLayout = findViewById(R.id.scan_search_match_bottom_layout);
		ViewTreeObserver bottomObserver = bottomLayout.getViewTreeObserver(); 
		bottomObserver.addOnPreDrawListener(new BottomLayoutPreDrawListener(this, bottomLayout));
		// init view
		findViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		// The unbind is guarded by the same flag as the bind, because unbinding a connection that
		// was never bound throws.
		if(MyApplication.isApi17Plus){
			// unbind service
			unbindService(serviceConnection);
			stopService(new Intent(this, StepService.class));
		}
		// unregister broadcast receiver
		unregisterReceiver(userInfoReceiver);

		// super.onDestroy is called last here, unlike the other activities, after the service and
		// receiver are released.
		super.onDestroy();
	}
}
