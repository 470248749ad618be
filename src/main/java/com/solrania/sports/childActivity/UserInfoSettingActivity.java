/*
 * Edits the user's profile: nickname, gender, height, weight, birthday and avatar, prefilled from
 * AppConfig. onCreate picks one of two layouts from isFromSettings, fills the views, inflates the
 * height and weight wheel views and gives each control its own listener object. Height and weight
 * are picked on wheels whose index is the value minus a fixed offset, the birthday through a date
 * picker, and the avatar through the system crop intent, whose output returns in onActivityResult.
 * Saving is done by SaveUserInfoClickListener.
 */
package com.solrania.sports.childActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.ImageUtils;
import com.solrania.sports.utils.ScreenTimeUtils;
import com.solrania.sports.wheelWidget.NumericWheelAdapter;
import com.solrania.sports.wheelWidget.OnWheelChangedListener;
import com.solrania.sports.wheelWidget.OnWheelScrollListener;
import com.solrania.sports.wheelWidget.WheelView;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserInfoSettingActivity extends Activity {
	/**
	 * Assigned in onCreate before loadUserInfo, because the default-avatar save there is passed
	 * this static reference.
	 */
	static UserInfoSettingActivity instance;
	/**
	 * These static flags are shared by every instance. isFromSettings chooses the layout in
	 * onCreate and is reset in onDestroy.
	 */
	public static boolean isFromSettings = false;
	public static boolean isWeightPicked = false;
	public static boolean isAvatarSaved = false;

	private ImageView titleLeftButton;
	private ImageView backButton;
	private Button saveButton;
	private ImageView avatarView;
	EditText nameInput;
	ImageView boyButton;
	ImageView girlButton;
	TextView heightText;
	TextView weightText;
	TextView birthdayText;
	DatePickerDialog datePicker;
	DatePickerDialog.OnDateSetListener dateSetListener;
	/** 日历 * */
	Calendar calendar;
	/** 头像位图 **/
	Bitmap avatarBitmap;
	/** 身高选取弹出窗 **/
	PopupWindow heightPopup;
	/** 身高弹出时的确定按钮 **/
	private Button heightConfirmButton;
	/** 身高选取视图 **/
	View heightView;
	/** 身高选取滚轮 **/
	WheelView heightWheel;
	/** 体重选取弹出窗 **/
	PopupWindow weightPopup;
	/** 体重弹出时的确定按钮 **/
	private Button weightConfirmButton;
	/** 体重选取视图 **/
	View weightView;
	/** 体重选取滚轮 **/
	WheelView weightWheel;

	/** 性别 **/
	String gender = AppConfig.sex;
	/** 滚轮滚动中标记 **/
	boolean isWheelScrolling = false;
	
	/**
	 * Both wheel listeners are built by the field initializers, so they exist before
	 * configureWheel attaches them.
	 */
	OnWheelScrollListener wheelScrollListener = new UserInfoWheelScrollListener(this);
	private OnWheelChangedListener wheelChangedListener = new WheelNoOpChangeListener(this);

	/**
	 * Static, package-visible entry point that gives other classes in this package access to the
	 * private buildTitleSpannable.
	 */
	static Spannable titleSpannable(UserInfoSettingActivity activity, String text) {
		return activity.buildTitleSpannable(text);
	}

	/**
	 * 创建对话框标题的可缩放样式
	 */
	private Spannable buildTitleSpannable(String text) {
		// The first four characters get 28 dip and the rest 22 dip, so a yyyy/MM/dd string shows
		// its year larger; text shorter than four characters makes setSpan throw.
		Spannable span = new SpannableString(text);
		span.setSpan(
				new AbsoluteSizeSpan(28, true),
				0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		int length = text.length();
		span.setSpan(
				new AbsoluteSizeSpan(22, true),
				4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return span;
	}

	/**
	 * Static, package-visible entry point to the private setupHeightWheel.
	 */
	static void initHeightWheel(UserInfoSettingActivity activity, WheelView wheel) {
		activity.setupHeightWheel(wheel);
	}
	
	/**
	 * 设置身高滚轮
	 * @param wheel
	 */
	private void setupHeightWheel(WheelView wheel){
		// 设置身高滚轮范围
		wheel.setAdapter(new NumericWheelAdapter(40, 240));
		// 如果没有身高记录则随机显示个身高
		if (AppConfig.height == null
				|| AppConfig.height.equals("")) {
			// Index 0 to 200, which applyHeight shows as 40 to 240.
			int current = (int) (Math.random() * 201);
			wheel.setCurrentItem(current);
		} else {
			// A stored height of 170 selects index 130; the stored value must be integer text, or
			// NumberFormatException is thrown.
			wheel.setCurrentItem(
					Integer.parseInt(AppConfig.height) - 40);
		}
		configureWheel(wheel);
	}
	
	/**
	 * 载入体重、身高选择对话框里的视图
	 */
	private void inflatePickerViews() {
		// Inflates both picker layouts without a parent; the confirm buttons found here are wired
		// in bindListeners, so this must run before it.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// 身高
		heightView = layoutInflater.inflate(
				R.layout.setting_user_info_height, null);
		heightWheel = (WheelView) heightView.findViewById(R.id.wheel_height);
		heightConfirmButton = (Button) heightView.findViewById(R.id.height_confirm_btn);
		// 体重
		weightView = layoutInflater.inflate(
				R.layout.setting_user_info_weight, null);
		weightWheel = (WheelView) weightView.findViewById(R.id.wheel_weight);
		weightConfirmButton = (Button) weightView.findViewById(R.id.weight_confirm_btn);
	}
	
	/**
	 * 设置滚轮
	 * @param wheel
	 */
	final void setupWeightWheel(WheelView wheel) {
		// Index i stands for weight i + 3, matching applyWeight.
		wheel.setAdapter(new NumericWheelAdapter(3, 150));
		// 如果没有体重记录则随机显示个体重
		if (AppConfig.weight == null || AppConfig.weight.equals("")) {
			// Index 0 to 147, shown as 3 to 150.
			int current = (int) (Math.random() * 148);
			wheel.setCurrentItem(current);
		} else {
			// A stored weight of 60 selects index 57.
			wheel.setCurrentItem(Integer.parseInt(AppConfig.weight) - 3);
		}
		configureWheel(wheel);
	}
	
	private void initEmpty(){
	}
	
	/**
	 * Both setup methods end here, so every configured wheel shares the same two listener objects,
	 * wraps around and uses an anticipate-overshoot interpolator.
	 */
	private void configureWheel(WheelView wheel){
		wheel.addChangedListener(wheelChangedListener);
		wheel.addScrollListener(wheelScrollListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	/**
	 * 载入头像
	 */
	private void loadAvatar(){
		try{
			Bitmap output = null;
			// The image is decoded from the local headImagePath; headImageUrl only decides whether
			// that file is used or the default icon is shown.
			if (AppConfig.headImageUrl != null && 
					!ScreenTimeUtils.blankIfZeroFileName(AppConfig.headImageUrl).equals("")) {
				output = BitmapFactory.decodeFile(AppConfig.headImagePath);
				avatarView.setImageBitmap(output);
			} else {
				// 没有取到头像地址则设置为系统默认头像
				avatarView.setImageResource(R.drawable.default_friend_head_icon);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 载入用户信息并填充到输入框 * 
	 */
	@SuppressLint("NewApi")
	private void loadUserInfo() {
		// One try covers the whole body, so an exception at any step, such as an unreadable asset
		// or a birthday not in yyyy-MM-dd, skips every later step; the view lookups come first, so
		// they are assigned regardless.
		try {
			String name;
			if (isFromSettings) {
				// Only the settings layout's left title button is looked up and given a cancel
				// listener; otherwise titleLeftButton stays null.
				titleLeftButton = (ImageView) findViewById(R.id.title_bar_left_button);
				// 返回
				titleLeftButton.setOnClickListener(new UserInfoCancelListener(this));
			}
			//标题栏
			backButton = (ImageView) findViewById(R.id.setting_user_info_back_imageview);
			// 保存
			saveButton = (Button) findViewById(R.id.setting_user_info_save_btn);
			// 头像
			avatarView = (ImageView) findViewById(
					R.id.settings_modify_user_icon);
			// 昵称
			nameInput = (EditText) findViewById(R.id.settings_modify_user_name);
			// 性别
			boyButton = (ImageView) findViewById(
					R.id.settings_modify_user_sex_boy);
			girlButton = (ImageView) findViewById(
					R.id.settings_modify_user_sex_girl);
			// 身高
			heightText = (TextView) findViewById(
					R.id.settings_modify_user_height);
			// 体重
			weightText = (TextView) findViewById(
					R.id.settings_modify_user_weight);
			// 生日
			birthdayText = (TextView) findViewById(
					R.id.settings_modify_user_birthday);
			// 判断头像图片是否存在
			File avatarFile = new File(AppConfig.headImagePath);
			// With no avatar file yet, the bundled default_user_icon.png is saved through
			// ImageUtils with the static instance; loadAvatar is not called in that branch, so the
			// view keeps its layout image.
			if (!avatarFile.exists()) {
				InputStream imageStream = getAssets().open("default_user_icon.png");
				ImageUtils.saveAvatarPng(BitmapFactory.decodeStream(imageStream), UserInfoSettingActivity.instance);
				imageStream.close();
			} else {
				// 头像
				loadAvatar();
			}
			// 昵称
			if (AppConfig.nickname != null) {
				name = AppConfig.nickname;
				nameInput.setText(name);
			}

			// 性别
			if (gender != null) {
				// A value of 1 selects boy, shown fully opaque with girl at half opacity; any
				// other non-null value selects girl.
				if (gender.equals("1")) {
					boyButton.setAlpha(1.0f);// 设置控件的透明度
					girlButton.setAlpha(0.5f);
				} else {
					girlButton.setAlpha(1.0f);
					boyButton.setAlpha(0.5f);
				}
			}
			// 身高
			if (AppConfig.height != null) {
				heightText.setText(AppConfig.height);
			}
			// 体重
			if (AppConfig.weight != null) {
				weightText.setText(AppConfig.weight);
			}
			// 生日
			if (AppConfig.birthday != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd");
				// The stored yyyy-MM-dd text is rewritten as yyyy/MM/dd and styled so its
				// four-digit year is larger.
				Date date = sdf.parse(AppConfig.birthday);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
				Spannable birthdaySpan = buildTitleSpannable(
						formatter.format(date));
				birthdayText.setText(birthdaySpan);
			} else {
				// 生日
				Spannable birthdaySpan = buildTitleSpannable(
						birthdayText.getText().toString());
				// Without a stored birthday, the layout's own placeholder text gets the same
				// styling, so it needs at least four characters.
				birthdayText.setText(birthdaySpan);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定UI控件事件监听器
	 */
	private void bindListeners() {
		// Must run after loadUserInfo and inflatePickerViews; a null view throws inside this
		// single try and leaves every later control without its listener.
		try {
			
			// 头像点击
			avatarView.setOnClickListener(new AvatarPickerClickListener(this));
			
			// 身高
			heightText.setOnClickListener(new HeightPopupToggleListener(this));
			
			heightConfirmButton.setOnClickListener(new HeightConfirmClickListener(this));
			
			weightText.setOnClickListener(new WeightPopupToggleListener(this));
			
			weightConfirmButton.setOnClickListener(new WeightConfirmClickListener(this));
			
			// 生日
			calendar = Calendar.getInstance();
			// calendar and dateSetListener are stored in fields before the birthday click listener
			// is attached.
			dateSetListener = new BirthdayDateSetListener(this);
	
			birthdayText.setOnClickListener(new BirthdayPickerClickListener(this));
			// 性别
			boyButton.setOnClickListener(new MaleGenderClickListener(this));
			
			girlButton.setOnClickListener(new FemaleGenderClickListener(this));
			// 保存
			saveButton.setOnClickListener(new SaveUserInfoClickListener(this));
	
			
			backButton.setOnClickListener(new UserInfoBackListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置身高显示文字
	 */
	final void applyHeight(){
		// Reverses setupHeightWheel's offset: index 130 shows 170.
		heightText.setText(String.valueOf(heightWheel.getCurrentItem() + 40));
	}
	
	/**
	 * 设置体重显示文字
	 */
	final void applyWeight(){
		// Reverses setupWeightWheel's offset: index 57 shows 60.
		weightText.setText(String.valueOf(weightWheel.getCurrentItem() + 3));
	}
	
	final void dismissHeightPopup(){
		// Only a showing popup is dismissed and cleared; a popup that exists but is not showing
		// keeps its reference.
		if (heightPopup != null && heightPopup.isShowing()) {
			heightPopup.dismiss();
			heightPopup = null;
		}		
	}
	
	final void dismissWeightPopup(){
		if (weightPopup != null && weightPopup.isShowing()) {
			weightPopup.dismiss();
			weightPopup = null;
		}		
	}
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data true makes the cropped bitmap come back in the result's data extra, which
		// onActivityResult reads under request code 3.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Cancelled results are ignored; codes 0 and 1 lead into cropImage, and code 3 carries
			// the crop output.
			if (resultCode != RESULT_CANCELED) {
				if (requestCode == 0) {
					// Code 0 crops the file at tempHeadImagePath, and only when external storage
					// is mounted; otherwise nothing happens.
					String sdState = Environment.getExternalStorageState();
					if (sdState.equals(Environment.MEDIA_MOUNTED)) {
						cropImage(Uri.fromFile(new File(
								AppConfig.tempHeadImagePath)));// 保存在SD卡中
					}
				} else if (requestCode == 1) {
					// Code 1 crops whatever URI the returned intent carries.
					if (data != null)
						cropImage(data.getData());
				} else if (requestCode == 3) {
					if (data != null) {
						// Code 3 saves the returned bitmap as JPEG, then decodes tempHeadImagePath
						// and, if that succeeds, shows it and saves it again.
						Bitmap photo = data.getParcelableExtra("data");
						ImageUtils.saveAvatarJpeg(photo, UserInfoSettingActivity.instance);
						avatarBitmap = ImageUtils.decodeSampledBitmap(AppConfig.tempHeadImagePath);
						if (avatarBitmap != null) {
							avatarView.setImageBitmap(avatarBitmap);
							ImageUtils.saveAvatarJpeg(avatarBitmap, UserInfoSettingActivity.instance);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any view exists to pick the layout; loadUserInfo reads it again to wire the
		// title bar button.
		if (isFromSettings) {
			setContentView(R.layout.setting_user_info);
		} else {
			setContentView(R.layout.loading_setting_user_info);
		}
		instance = this;
		
		initEmpty();
		// loadUserInfo assigns the views and inflatePickerViews the popup buttons; bindListeners
		// needs both, so it runs last.
		loadUserInfo();
		inflatePickerViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset on each destroy, so a caller must set it to true again before every launch that
		// needs the settings layout.
		isFromSettings = false;
	}
}
