package com.solrania.sports.childActivity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.model.AppConfig;

/**
 * @brief:蓝牙设备绑定界面
 * 
 */
public class DeviceBindActivity extends Activity {
	/** 蓝牙绑定状态：true--已经绑定;false--未绑定 */
	public static boolean isBound = false;

	private LinearLayout titleBarLayout; // 自定义标题栏
	private ImageView leftButton; // 返回键
	private ImageView rightButton; // 右键
	private TextView centerText; // 中间显示字
	private TextView snLabel; // 序列号标签
	private TextView activeDateLabel; ///激活日期标签
	private TextView snValue; // 序列号
	private TextView activeDateValue; // 激活日期
	private TextView settingText; //点击设置按钮
	private TextView bindButtonText; // 绑定按钮文字显示 解除绑定/绑定
	private ImageView genderImage; // 性别显示图片

	private RemoveBindReceiver unbindReceiver; // 解绑成功接收器
	
	/**
	 * 更新当前设备绑定状态
	 */
	final void refreshBindState() {
		// In the bound state, AppConfig.bindDate is shown as the activation date and
		// AppConfig.bandSerial as the serial number.
		if (isBound) { /// 已经绑定
			bindButtonText.setText("解除绑定"); /// 解除绑定
			activeDateLabel.setVisibility(View.VISIBLE);
			activeDateValue.setVisibility(View.VISIBLE);
			activeDateValue.setText(AppConfig.bindDate); /// 显示激活日期
			snLabel.setText("序列号：");
			snValue.setVisibility(View.VISIBLE);
			snValue.setText(AppConfig.bandSerial); /// 显示序列号
		} else {
			bindButtonText.setText("绑定");
			activeDateLabel.setVisibility(View.GONE);
			activeDateValue.setVisibility(View.GONE);
			snValue.setVisibility(View.GONE);
			snLabel.setText("暂无蓝牙设备绑定信息");
		}
	}

	/**
	 * 查询当前设备绑定状态
	 */
	private void checkBindState() {
		// 序列号或激活日期为空时重新加载绑定数据
		if (AppConfig.bandSerial == null || AppConfig.bandSerial.equals("")
				|| AppConfig.bindDate == null || AppConfig.bindDate.equals("")) {
			/// 加载用户绑定数据
			new UserDao().loadHardwareBinding();
		}
		if (AppConfig.bandSerial != null && !AppConfig.bandSerial.equals("")) {
			isBound = true;
		} else {
			isBound = false;
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		bindButtonText.setOnClickListener(new DeviceBindButtonListener(this));
		settingText.setOnClickListener(new OpenBindSetListener(this));
		leftButton.setOnClickListener(new CloseDeviceBindListener(this));
	}

	/**
	 * 初始化一系列控件
	 */
	private void initViews() {
		initTitleBar(); // 导入自定义标题栏

		snLabel = (TextView) findViewById(R.id.man_step_sn); /// 序列号标签
		activeDateLabel = (TextView) findViewById(R.id.man_step_active_date); ///激活日期标签
		snValue = (TextView) findViewById(R.id.man_step_sn_text); // 序列号
		activeDateValue = (TextView) findViewById(R.id.man_step_active_date_text); // 激活日期
		settingText = (TextView) findViewById(R.id.man_step_set_text); /// 设置按钮
		bindButtonText = (TextView) findViewById(R.id.man_step_bind_or_remove_bind_text); /// 解绑定按钮
		genderImage = (ImageView) findViewById(R.id.man_or_woman_step_img); /// 性别图像

		// A sex value of "1" picks the male image, and any other non-empty value the female one.
		// An empty value leaves the layout default.
		if (AppConfig.sex != null && !AppConfig.sex.equals("")) {
			if (AppConfig.sex.equals("1"))
				genderImage
						.setBackgroundResource(R.drawable.man_step_setting_img);
			else
				genderImage
						.setBackgroundResource(R.drawable.woman_step_setting_img);
		}

	}

	/**
	 * 为Activity添加标题栏
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) findViewById(R.id.right_frame_step_title_bar);
		// 取出您要添加的的布局文件
		View view = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		// 将自定义的布局文件添加到titleBarLayout中去
		titleBarLayout.addView(view);

		// 获取左上角返回键
		leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
		// 设置背景
		leftButton
				.setBackgroundResource(R.drawable.title_left_button_back_selector);

		// 获取右上角按钮
		rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
		rightButton.setBackgroundResource(R.drawable.title_right_button_empty);

		// 获取中间显示文字
		centerText = (TextView) findViewById(R.id.title_bar_center_text);
		centerText.setText("A190蓝牙版");
	}

	/**
	 * 该Activity创建时调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 渲染界面
		setContentView(R.layout.right_frame_step);

		// 解绑成功接收器
		unbindReceiver = new RemoveBindReceiver(this);
		IntentFilter myIntentFilter = new IntentFilter(); // 实例化意图筛选器
		myIntentFilter.addAction("com.solrania.action.remove_bind_success");
		// The receiver is registered in onCreate and unregistered in onDestroy, so it stays active
		// while the activity is paused.
		registerReceiver(unbindReceiver, myIntentFilter);
		
		checkBindState(); // 查询绑定状态
		initViews(); // 初始化控件
		setListeners(); // 设置监听器
	}

	/**
	 * 该Activity销毁时调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unbindReceiver);
	}

	/**
	 * 该Activity显示时调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Bind state is checked again on every resume so the screen reflects changes made
		// elsewhere, such as after returning from the settings screen.
		checkBindState(); // 再次显示时重新查询绑定状态
		refreshBindState(); // 再次显示页面时需要刷新一下页面
	}

}
