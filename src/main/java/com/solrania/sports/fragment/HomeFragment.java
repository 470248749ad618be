/*
 * Runs the home screen: a history list backed by the static AppConfig.sportHistoryList, a circle
 * swept to today's share of the goal, screenshot sharing to Weixin or Weibo, and Bluetooth sync
 * with a band through StepService. Lifecycle order matters. onCreateView inflates the layout and
 * registers two receivers, onActivityCreated finds views, loads data and binds listeners, onStart
 * starts and binds the service, and onStop and onDestroyView undo these steps. Small helper
 * classes in the package keep a reference to the fragment and call its package-private methods.
 * HomeHandler, held in uiHandler, handles the messages from the animation thread and from the
 * bound service.
 */
package com.solrania.sports.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.view.ImageEraser;
import com.solrania.sports.view.SportsListView;
import com.solrania.sports.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
	/**
	 * Inflated in onCreateView. initViews and initCircleViews look up children in it, so they need
	 * onCreateView to have run first.
	 */
	private View rootView;

	private LinearLayout titleBarLayout;

	private ImageView titleRightButton;

	/**
	 * Public so the handler and listeners can reach its refresh header, more text and loading row.
	 */
	public SportsListView listView;

	/**
	 * Adapter over the AppConfig history list; reloadList hands it each freshly queried list.
	 */
	private com.solrania.sports.racing.SportHistoryAdapter listAdapter;

	/**
	 * 是否在刷新列表
	 */
	public boolean refreshing = false;

	/**
	 * 是否点击更多
	 */

	public boolean loadingMore = false;

	public final int sportsType = 1;

	private final int sleepType = 2;

	/**
	 * parseRecord appends one HealthRecord per call.
	 */
	public ArrayList dataItems = new ArrayList();

	/** 更新蓝牙等服务的handler */
	public Handler uiHandler = new HomeHandler(this);

	/** 蓝牙服务 */
	public static StepService stepService;

	/** 蓝牙连接管理 */
	public ServiceConnection stepServiceConn = null;

	/**
	 * Static, so it outlives fragment instances. initData sets it false in its finally block, so
	 * only the first initData in the process starts the initial fetch.
	 */
	public static boolean firstLoad = true;// 第一次加载

	/**
	 * Created in initData. reloadList and ShowMoreListener call it, so both need initData to have
	 * run.
	 */
	com.solrania.sports.database.SportsDataDao dataManager;// 数据库管理

	/**
	 * Separate DAO instance, used only by updateCircleAngle to read today's detail record.
	 */
	private com.solrania.sports.database.SportsDataDao sportsDao;

	public static List sportsList = new ArrayList();

	/**
	 * HomeHandler appends the day data strings from the band here and passes the whole list to
	 * SportsSaveTask; nothing in this class clears it.
	 */
	public static ArrayList syncDataList = new ArrayList();

	/**
	 * Overwritten by HomeHandler on every data message, including with null.
	 */
	public static String sleepData = ""; // 睡眠数据

	/**
	 * dataType and targetValue are written by computeDataType, which sendDeviceConfig calls just
	 * before packing them into the band settings.
	 */
	private String dataType;

	private String targetValue;

	// start --- for sharing
	private ImageView headIcon;// 头像控件

	/**
	 * These buttons live in shareView, not in rootView, and are shown through sharePopup.
	 */
	private Button shareWeixinButton, shareWeiboButton, shareCancelButton;

	/**
	 * Content of the share popup; SharePopupToggleListener wraps it in a new PopupWindow each time
	 * the popup opens.
	 */
	View shareView;

	/**
	 * Null whenever no popup is open. The toggle listener creates it and dismissSharePopup nulls
	 * it, so null versus non-null is the toggle state.
	 */
	PopupWindow sharePopup;

	// end --- for sharing

	/** 圆形图片 */
	ImageEraser circleEraser;

	/** 圆图宽度 */
	public static int circleWidth;

	/** 圆图高度 */
	public static int circleHeight;

	/** 擦除动画目标角度 */
	int eraserTargetAngle = 0;

	/** 定义不同的页面实例 */
	public static HomeFragment instance, activeInstance;

	/**
	 * Registered with the activity in onCreateView and unregistered in onDestroyView.
	 */
	public static HeadSaveReceiver headReceiver;

	public static DbUpdateReceiver dbReceiver;

	/**
	 * Set by HomeHandler once a band connection is ready. Device config, status requests and
	 * disconnects all target it.
	 */
	public static BluetoothDevice bleDevice;

	/** 蓝牙显示标题 */
	public static RelativeLayout bleMsgLayout;

	/**
	 * The status views are static so that the static showBleMessage can reach them. Each initViews
	 * call points them at the newest fragment's layout.
	 */
	public static TextView bleMsgText;

	/**
	 * Public no-argument constructor, which the framework needs to re-create a fragment.
	 */
	public HomeFragment() {
	}

	/**
	 * Returns the same instance on every call once one exists. This is separate from
	 * activeInstance, which onActivityCreated sets to whichever instance attached last.
	 */
	public static HomeFragment getInstance() {
		if (instance == null)
			instance = new HomeFragment();
		return instance;
	}

	/**
	 * 请求蓝牙数据
	 */
	public static void startScan() {
		// Calls stepService directly, so it needs the service to be bound.
		stepService.scanDevices(true);
		showBleMessage(true, "正在扫描...");
	}

	/**
	 * 初始化数据源，主要是从手机获取数据并添加到相应的链表中
	 */
	private void initData() {
		// Any exception from the DAO or the fetch is printed and swallowed, and firstLoad still
		// becomes false.
		try {
			dataManager = new com.solrania.sports.database.SportsDataDao();
			sportsDao = new com.solrania.sports.database.SportsDataDao();
			// The list is reloaded when it is empty or when its first record's uid differs from
			// the current user id.
			if (com.solrania.sports.model.AppConfig.sportHistoryList.size() == 0
					|| com.solrania.sports.model.AppConfig.sportHistoryList == null) {
				com.solrania.sports.model.AppConfig.sportHistoryList = dataManager
						.getSportsHistory();
			} else if (!((com.solrania.sports.model.HealthRecord) com.solrania.sports.model.AppConfig.sportHistoryList
					.get(0)).getUid().equals(
							com.solrania.sports.model.AppConfig.userId)) {
				com.solrania.sports.model.AppConfig.sportHistoryList = dataManager
						.getSportsHistory();
			}

			// Only the first initData in the process starts a SportsDataFetchTask for INITSIZE,
			// which is 30 records.
			if (firstLoad) {
				fetchDayRecords(String.valueOf(INITSIZE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			firstLoad = false;
		}
	}

	/**
	 * Must run after onCreateView and before bindListeners, which attaches listeners to the views
	 * found here. listView must be assigned before initCircleViews, because the circle lives in
	 * its header view.
	 */
	private void initViews() {
		initTitleBar();
		listView = (SportsListView) rootView
				.findViewById(R.id.home_listview);

		// In onActivityCreated this runs before initData, so the adapter starts with whatever list
		// AppConfig already holds. reloadList later passes in the fresh list.
		listAdapter = new com.solrania.sports.racing.SportHistoryAdapter(com.solrania.sports.model.AppConfig.sportHistoryList, getActivity(), true);
		listView.setAdapter(listAdapter);		
		listView.setDividerHeight(0);
		

		initCircleViews();

		// share
		shareView = LayoutInflater.from(getActivity()).inflate(
				R.layout.share_wx_weibo_layout, null);
		shareWeixinButton = (Button) shareView
				.findViewById(R.id.share_to_weixin);
		shareWeiboButton = (Button) shareView.findViewById(R.id.share_to_weibo);
		shareCancelButton = (Button) shareView.findViewById(R.id.share_to_cancel);

		// Static status views, repointed at this fragment's layout.
		bleMsgLayout = (RelativeLayout) rootView
				.findViewById(R.id.ble_msg_layout);
		bleMsgText = (TextView) rootView.findViewById(R.id.ble_text_msg);
	}

	/**
	 * 初始化主页面圆形图片
	 */
	private void initCircleViews() {

		// Adding 0.5 before the int cast rounds to the nearest pixel, so 120.6 becomes 121. Both
		// sides use the same dimension, so the circle is square.
		circleWidth = (int) (getResources().getDimension(R.dimen.circle_dimen) + 0.5);
		circleHeight = (int) (getResources().getDimension(R.dimen.circle_dimen) + 0.5);

		// 设置头像宽高
		headIcon = (ImageView) rootView
				.findViewById(R.id.headview_icon);
		// The head icon and the eraser each get their own LayoutParams of the same square size.
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
				circleWidth, circleHeight);
		headIcon.setLayoutParams(headParams);

		/** 设置圆形图片对象 **/
		circleEraser = (ImageEraser) listView.sportHeadView
				.findViewById(R.id.circle_img_eraser_content);

		LinearLayout.LayoutParams eraserParams = new LinearLayout.LayoutParams(
				circleWidth, circleHeight);
		// 设置View对象的处理
		circleEraser.initDrawing();
		circleEraser.setLayoutParams(eraserParams);
	}

	/**
	 * Formats the current local date as year-month-day followed by 00:00:00, which is the key for
	 * today's record. Calendar.MONTH is zero-based, so a value of 2 becomes "03" after the +1 and
	 * the %02d padding.
	 */
	private String getDayStartTime() {
		Date date = new Date(System.currentTimeMillis());

		// 创建Calendar对象
		Calendar calendar = new GregorianCalendar();
		// 设置Date
		calendar.setTime(date);

		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.format("%02d",
				(calendar.get(Calendar.MONTH) + 1));
		String day = String.format("%02d", (calendar.get(Calendar.DATE)));
		StringBuffer time = new StringBuffer();
		time.append(year).append("-").append(month).append("-").append(day)
				.append(" ");

		time.append("00:00:00");
		// 开始时间是0点

		return time.toString();
	}

	/**
	 * Looks up the title bar in the host activity's layout, not in rootView, so the fragment must
	 * be attached. The nickname is passed to TitleBar.init.
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) getActivity().findViewById(R.id.home_title_bar);
		com.solrania.sports.view.TitleBar titleBar= new com.solrania.sports.view.TitleBar();
		titleBar.init(getActivity(),titleBarLayout,com.solrania.sports.model.AppConfig.nickname);
		titleRightButton = (ImageView) getActivity().findViewById(
				R.id.title_bar_right_button);
		titleRightButton
				.setBackgroundResource(R.drawable.title_home_right_button_selector);
	}

	/**
	 * Each check shows its own toast and stops: no bound band, system too old for Bluetooth
	 * 4.0, or no supported Bluetooth mode. Only when all of them pass does a scan start.
	 */
	final void syncData() {
		// 同步数据
		if (com.solrania.sports.model.AppConfig.bandSerial == null
				|| com.solrania.sports.model.AppConfig.bandSerial.equals("")) {
			Toast.makeText(getActivity(), "您没有绑定示例蓝牙计步器，无法上传数据",
					Toast.LENGTH_LONG).show();
		} else {
			if (!com.solrania.sports.utils.MyApplication.isApi17Plus) {
				Toast.makeText(getActivity(), "您的手机系统版本不支持蓝牙4.0",
						Toast.LENGTH_LONG).show();
			} else {
				// When checkBluetooth returns false, this method shows nothing itself.
				if (StepService.checkBluetooth(getActivity())) {
					if (StepService.nativeMode
							|| StepService.samsungMode) {
						startScan();
					} else {
						Toast.makeText(getActivity(), "您的手机版本不支持蓝牙4.0",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Each listener is a small class that holds this fragment and calls back into it. The settings
	 * icon and the circle both lead to syncData.
	 */
	private void bindListeners() {

		// sync settings
		listView.settingsImageView
				.setOnClickListener(new SyncClickListener(this));

		// circle sync icon
		circleEraser.setOnClickListener(new SyncIconListener(this));

		// share
		listView.shareImageView
				.setOnClickListener(new SharePopupToggleListener(this));

		shareWeixinButton.setOnClickListener(new WeixinShareListener(this));

		shareWeiboButton.setOnClickListener(new WeiboShareListener(this));

		shareCancelButton.setOnClickListener(new ShareCancelListener(this));

		// menu
		titleRightButton.setOnClickListener(new MenuToggleListener(this));

		// 设置刷新监听器
		listView.setonRefreshListener(new RefreshListener(this));

		// LoadMore按钮点击监听器
		listView.moreTextView.setOnClickListener(new ShowMoreListener(this));

	}

	/**
	 * Saves a screenshot, reads it back from appDir, and sends it to the Weixin timeline scene
	 * with a PNG thumbnail.
	 */
	final void shareToWeixin() {
		com.solrania.sports.utils.ShareImageUtil.saveScreenShot(getActivity());

		Bitmap bitmap = BitmapFactory.decodeFile(com.solrania.sports.model.AppConfig.appDir
				+ "screenShot.png");

		WXImageObject imageObj = new WXImageObject(bitmap);

		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = imageObj;

		// A fixed 150x150 thumbnail, whatever the screenshot's aspect ratio.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		// The thumbnail has to be scaled before this call, because recycle frees the source
		// pixels.
		bitmap.recycle();
		message.thumbData = com.solrania.sports.utils.BitmapUtils.bitmapToPngBytes(thumbBitmap, true);

		com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req request = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
		// The transaction id is "img" followed by the current time in milliseconds.
		request.transaction = uniqueName("img");
		request.message = message;
		request.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;
		WXEntryActivity.wxApi.sendReq(request);
	}

	/**
	 * Follows the same screenshot path as shareToWeixin, but sends the full bitmap in a single
	 * Weibo message, with the millisecond time as the transaction id.
	 */
	final void shareToWeibo() {
		com.solrania.sports.utils.ShareImageUtil.saveScreenShot(getActivity());

		Bitmap bitmap = BitmapFactory.decodeFile(com.solrania.sports.model.AppConfig.appDir
				+ "screenShot.png");

		com.sina.weibo.sdk.api.WeiboMessage message = new com.sina.weibo.sdk.api.WeiboMessage();
		message.mediaObject = buildWeiboImage(bitmap);

		com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = message;

		WXEntryActivity.weiboApi.sendRequest(request);
	}

	/**
	 * 关闭分享的窗体
	 */
	final void dismissSharePopup() {
		// Does nothing when no popup is showing. After dismissing, it nulls the field so the next
		// toggle creates a new popup.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
	}

	/**
	 * 构建Weibo图片分享信息
	 */
	private ImageObject buildWeiboImage(Bitmap image) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(image);
		return imageObject;
	}

	/**
	 * 更新状态标题，主要状态为visible ，其他为msg
	 * 
	 * @param visible
	 * @param msg
	 */
	public static void showBleMessage(boolean visible, String msg) {
		// Static, so the handler can call it without an instance. Hiding the bar also disconnects
		// bleDevice when a service is bound. Exceptions, such as those from views not yet found,
		// are printed and ignored.
		try {

			if (visible) {
				bleMsgLayout.setVisibility(View.VISIBLE);
				bleMsgText.setText(msg);
			} else {
				bleMsgLayout.setVisibility(View.GONE);
				bleMsgText.setText(msg);
				if (stepService != null) {
					stepService.disconnect(bleDevice);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a SportsDataFetchTask with the active activity and this fragment; size is the record
	 * count, passed as a string.
	 */
	void fetchDayRecords(String size) {
		(new com.solrania.sports.task.SportsDataFetchTask(WXEntryActivity.activeInstance,
				this, size)).execute(new Void[0]);
	}

	/**
	 * Returns the prefix followed by the current millisecond time, or the bare time when the
	 * prefix is null. Two calls within the same millisecond give the same name.
	 */
	private String uniqueName(String prefix) {
		return (prefix == null) ? String.valueOf(System.currentTimeMillis())
				: prefix + System.currentTimeMillis();
	}

	/**
	 * Page size for record fetches. The first load and pull-to-refresh ask for 30 records, and
	 * show-more rounds up to the next multiple of 30.
	 */
	public static final int INITSIZE = 30;

	/**
	 * 更新拖动擦除圆形图片
	 */
	public void updateCircleAngle() {
		// Reads today's record, shows the field chosen by targetType in the list header, and turns
		// progress toward one seventh of the target value into a sweep angle. Exceptions,
		// including a non-numeric targetType, are printed and leave the circle as it was.
		try {
			// The target value is treated as a seven-day total, so the daily goal is targetValue /
			// 7.
			final int DAY_INTERVAL = 7;
			double percent = 0d;
			double currentValue = 0;

			String startTime = getDayStartTime();

			// Needs sportsDao, which initData creates.
			com.solrania.sports.model.HealthRecord healthRecord = sportsDao.getDetailRecord (startTime);
			// A missing record or a zero steps value shows 0 and an empty sweep, and returns
			// before the angle snapping below.
			if (healthRecord == null || healthRecord.getSteps() == 0) {
				
				listView.setSportValue("0");
				circleEraser.drawSweep(0);
				return;
			}

			String valueText = "0";
									
				// The switch picks which record field is shown. Case 3 scales the distance value by
				// 1000, so 2500 is shown as 2.5. Any other value leaves the text "0" and the
				// percent 0.
				switch (Integer.valueOf(com.solrania.sports.model.AppConfig.targetType))
				   {
				   case 1:
				  	 currentValue=healthRecord.getCalories () ;
				  	 valueText=String.valueOf((int)currentValue);
				  	 break;
	
				   case 2:
				  	 currentValue=healthRecord.getSteps();
				  	 valueText=String.valueOf((int)currentValue);
				   	break ;
				   
				   case 3:
				  	 currentValue=healthRecord.getDistance()/1000.0;
				  	 valueText=String.valueOf(currentValue);
				   	break ;
				   
				   }
				
				listView.setSportValue(valueText);
				// A null or zero target leaves percent at 0. The zero check uses parseInt, so a
				// non-integer target throws into the catch.
				if (com.solrania.sports.model.AppConfig.targetValue != null
						&& Integer.parseInt(com.solrania.sports.model.AppConfig.targetValue) != 0) {
					percent = currentValue
							/ (Double.parseDouble(com.solrania.sports.model.AppConfig.targetValue) / DAY_INTERVAL);
				}
			    // Example: 5000 steps against a target of 70000 gives 5000 / (70000 / 7) = 0.5,
			    // which is 180 degrees. Any percent above 1.0 is capped at 360.
			    eraserTargetAngle = percent > 1.0 ? 360 : (int) Math.rint(360
					* percent);

			// Snaps the angle: 1 to 19 becomes 20, 331 to 339 becomes 330, 340 to 349 becomes 335,
			// and 350 or more, including the 360 cap, becomes 359. Zero stays zero.
			if (eraserTargetAngle > 0 && eraserTargetAngle < 20)
				eraserTargetAngle = 20;
			else if (eraserTargetAngle > 330 && eraserTargetAngle < 340)
				eraserTargetAngle = 330;
			else if (eraserTargetAngle >= 340 && eraserTargetAngle < 350)
				eraserTargetAngle = 335;
			else if (eraserTargetAngle >= 350)
				eraserTargetAngle = 359;

			// lastAngle is static, so an angle unchanged since the last call in the process is
			// drawn directly. A new angle resets the drawing and animates from 0, or stays empty
			// when it is 0.
			if (lastAngle == eraserTargetAngle) {
				circleEraser.drawSweep(eraserTargetAngle);
			} else {
				lastAngle = eraserTargetAngle;
				circleEraser.releaseBitmaps();
				circleEraser.initDrawing();
				if (eraserTargetAngle > 0) {
					// 动画显示
					new EraserAnimThread(this).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts at 0. The early return for a missing or zero-step record leaves it unchanged.
	 */
	private static int lastAngle = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout attributes are not applied from
		// the container.
		rootView = inflater.inflate(R.layout.content_frame_home, null);

		// Both receivers are registered on each view creation and unregistered in onDestroyView,
		// using the same activity.
		headReceiver = new HeadSaveReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.save_sdcard_head_finish");
		getActivity().registerReceiver(headReceiver, filter);

		dbReceiver = new DbUpdateReceiver(this);
		IntentFilter dbIntent = new IntentFilter();
		dbIntent.addAction("com.solrania.action.db_updated_sports");
		dbIntent.addAction("com.solrania.action.db_updated_sleep");
		getActivity().registerReceiver(dbReceiver, dbIntent);

		return rootView;
	}

	/**
	 * Builds the six-string settings array for bleDevice. It holds the weight truncated to an
	 * integer, the stored height, sex minus 1 (so "1" becomes "0"), the type code and daily target
	 * from computeDataType, and a fixed 26 in slot 4. A non-numeric weight or sex throws.
	 */
	public void sendDeviceConfig() {
		computeDataType();
		double weight = 0;

		weight = Double.parseDouble(com.solrania.sports.model.AppConfig.weight);

		String[] data = new String[6];

		data[0] = String.valueOf((int) weight);
		data[1] = com.solrania.sports.model.AppConfig.height;
		data[2] = String.valueOf(Integer.parseInt(com.solrania.sports.model.AppConfig.sex) - 1);
		data[3] = dataType;
		data[4] = "26";
		data[5] = targetValue;

		stepService.setRemindSettings(bleDevice, data);
	}

	/**
	 * 根据目标类型计算设备的类型码和每日目标值
	 */
	private void computeDataType() {

		// Type 1 maps to code "0", type 2 to code "2", and any other type to code "1".
		if (com.solrania.sports.model.AppConfig.targetType.equals(String.valueOf(1))) {
			dataType = "0";
			// Case 1 yields (70 * 1000) / 7 = 10000 for a target value of 70. Case 2 divides it by
			// 7 without the factor of 1000. Integer division truncates.
			targetValue = String
					.valueOf((Integer.parseInt(com.solrania.sports.model.AppConfig.targetValue) * 1000) / 7);
		} else if (com.solrania.sports.model.AppConfig.targetType.equals( String.valueOf(2))) {
			dataType = "2";
			targetValue = String.valueOf(Integer
					.parseInt(com.solrania.sports.model.AppConfig.targetValue) / 7);
		} else {
			dataType = "1";
			targetValue = String
					.valueOf((Integer.parseInt(com.solrania.sports.model.AppConfig.targetValue) * 1000) / 7);
		}
	}

	/**
	 * 响应onActivityResult
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1, a toast appears unless the user cancelled, but only when neither
		// Bluetooth mode is available.
		if (requestCode == 1) {
			if (resultCode != Activity.RESULT_CANCELED
					&& !(StepService.nativeMode || StepService.samsungMode)) {
				Toast.makeText(getActivity(), "您的手机不支持蓝牙4.0",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same pattern as fetchDayRecords, but uses SleepDataFetchTask.
	 */
	public void fetchSleepData(String size) {
		(new com.solrania.sports.task.SleepDataFetchTask(WXEntryActivity.activeInstance, this,
				size)).execute(new Void[0]);
	}

	/**
	 * Each value is read with getString, so a missing key throws JSONException. The numeric fields
	 * go through parseInt, so a non-integer throws NumberFormatException. In either case no record
	 * is added.
	 */
	public void parseRecord(JSONObject record) throws JSONException {
		com.solrania.sports.model.HealthRecord dayRecord = new com.solrania.sports.model.HealthRecord();
		dayRecord.setDistance(Integer.parseInt(record.getString("distance")));
		 dayRecord.setPedId(Integer.parseInt(record.getString("pedID")));
		 dayRecord.setSteps(Integer.parseInt(record.getString("steps")));
		 dayRecord.setDateText((record.getString("pedtime")));
		 dayRecord.setCalories(Integer.parseInt(record.getString("calorie")));
		dataItems.add(dayRecord);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before initViews, so any instance that attaches becomes the active one.
		activeInstance = this;
		// Views come before data, and data before listeners. loadHeadImage needs listView from
		// initViews.
		initViews();
		initData();
		bindListeners();
		loadHeadImage();
		// initData always sets firstLoad false in its finally block, so by this point the list
		// reload and circle update run on every call.
		if (!firstLoad) {
			reloadList();
			updateCircleAngle();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// When isApi17Plus is false, no service is started or bound, and onStop skips unbinding
		// too.
		if (com.solrania.sports.utils.MyApplication.isApi17Plus) {
			// The service is both started and bound, so it keeps running until stopped explicitly
			// in onStop().
			stepServiceConn = new StepServiceConnection(this);
			getActivity().startService(new Intent(getActivity(), StepService.class));
			Intent intent = new Intent(getActivity(), StepService.class);
			getActivity().bindService(intent, stepServiceConn,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if (com.solrania.sports.utils.MyApplication.isApi17Plus) {
				// Unbinds before stopping. Failures, such as unbinding a connection that was never
				// bound, are printed and ignored.
				getActivity().unbindService(stepServiceConn);
				getActivity().stopService(new Intent(getActivity(), StepService.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// Hiding the status bar also disconnects bleDevice through the service, before the
		// receivers are removed.
		showBleMessage(false, "");
		getActivity().unregisterReceiver(headReceiver);
		getActivity().unregisterReceiver(dbReceiver);

		super.onDestroyView();
	}

	/**
	 * 读取sd卡图像，如果没有就空缺。
	 **/
	public void loadHeadImage() {
		// decodeFile returns null when no image can be decoded, and that null is passed on to
		// setIconBitmap. A null listView, before initViews has run, is caught and printed.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(com.solrania.sports.model.AppConfig.headImagePath);
			listView.setIconBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新加载listview
	 */
	public void reloadList() {
		// Clears the old list the adapter still holds, replaces AppConfig's reference with a fresh
		// query, and hands the new list to the adapter. Needs dataManager from initData.
		com.solrania.sports.model.AppConfig.sportHistoryList.clear();
		com.solrania.sports.model.AppConfig.sportHistoryList = dataManager
				.getSportsHistory();
		listAdapter.refreshItems(com.solrania.sports.model.AppConfig.sportHistoryList);
	}
}
