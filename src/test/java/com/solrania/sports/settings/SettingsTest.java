package com.solrania.sports.settings;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solrania.sports.R;
import com.solrania.sports.childActivity.DeviceBindActivity;
import com.solrania.sports.childActivity.DeviceBindSetActivity;
import com.solrania.sports.childActivity.PrivateSettingActivity;
import com.solrania.sports.childActivity.UserInfoSettingActivity;
import com.solrania.sports.database.NotifyDao;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.fragment.NotifyFragment;
import com.solrania.sports.fragment.SettingsFragment;
import com.solrania.sports.loginAndDeviceActivity.HelloFriendsActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.server.SportsServer;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.wheelWidget.WheelView;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Notifications, settings, profile, privacy, logout, device screen and daily target, by use. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private String bob, ann;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SportsServer.start().reset();
		NotifyFragment.firstLoad = true;
		AppConfig.noticeList = new ArrayList();
		bob = call("/users/register", "uaccount", "bob@x.cn", "upwd", "pw", "uname", "Bob").getString("uid");
		ann = call("/users/register", "uaccount", "ann@x.cn", "upwd", "pw", "uname", "Ann").getString("uid");
		JSONObject o = call("/users/login", "uaccount", "ann@x.cn", "upwd", "pw");
		JSONObject task = o.getJSONArray("taskget").getJSONObject(0);
		AppConfig.clearSession();
		AppConfig.userId = ann;
		AppConfig.accountEmail = "ann@x.cn";
		AppConfig.nickname = o.getString("uname");
		AppConfig.sex = o.getString("sex");
		AppConfig.height = o.getString("heigh");
		AppConfig.weight = o.getString("weight");
		AppConfig.birthday = o.getString("birthday");
		AppConfig.headImageUrl = o.getString("head_url");
		AppConfig.headImagePath = AppConfig.appDir + ann + ".jpg";
		AppConfig.targetType = task.getString("taskStaus");
		AppConfig.targetValue = task.getString("taskValue");
		AppConfig.defaultUser = 1;
		new UserDao().saveUser();
	}

	// ---- 1-3 notifications, accept a friend, join an invited race

	@Test
	public void notificationsShowRefreshAndClear() throws Exception {
		call("/friends/reqs", "uid", bob, "fid", ann);
		NotifyFragment f = host(new NotifyFragment());
		waitFor(() -> f.adapter.getCount() == 1);
		assertEquals("Bob 请求加你为好友", rowText(f, 0));
		invite();
		pull(f.notifyList);
		waitFor(() -> f.adapter.getCount() == 2);
		assertEquals("Bob 邀请你加入竞赛 晨跑", rowText(f, 1));
		f.getView().findViewById(R.id.title_bar_right_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, f.adapter.getCount());
		assertEquals(0, new NotifyDao().loadNotifies().size());
	}

	@Test
	public void acceptFriendRequest() throws Exception {
		call("/friends/reqs", "uid", bob, "fid", ann);
		NotifyFragment f = host(new NotifyFragment());
		waitFor(() -> f.adapter.getCount() == 1);
		clickRowButton(f, 0);
		waitForToast("添加好友成功");
		assertEquals(bob, call("/friends/show", "uid", ann).getJSONArray("list").getJSONObject(0).getString("user_id"));
		assertEquals(ann, call("/friends/show", "uid", bob).getJSONArray("list").getJSONObject(0).getString("user_id"));
	}

	@Test
	public void joinInvitedRace() throws Exception {
		String rid = invite();
		NotifyFragment f = host(new NotifyFragment());
		waitFor(() -> f.adapter.getCount() == 1);
		clickRowButton(f, 0);
		waitForToast("加入竞赛成功");
		assertEquals(rid, call("/races/info-mine", "uid", ann).getJSONArray("data").getJSONObject(0).getString("act_id"));
	}

	// ---- 4 settings, 7 logout

	@Test
	public void settingsScreenOpensProfileAndPrivacy() throws Exception {
		SettingsFragment f = host(new SettingsFragment());
		assertEquals("Ann", text(f.getView(), R.id.settings_user_name));
		assertEquals("170 cm，", text(f.getView(), R.id.settings_user_height));
		assertEquals("60 kg", text(f.getView(), R.id.settings_user_weight));
		ShadowActivity host = shadowOf(f.getActivity());
		f.getView().findViewById(R.id.settings_user_info).performClick();
		assertEquals(UserInfoSettingActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
		assertTrue(UserInfoSettingActivity.isProfileLoaded);
		f.getView().findViewById(R.id.settings_private).performClick();
		assertEquals(PrivateSettingActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutShowsWelcomeNowAndAtNextStart() throws Exception {
		SettingsFragment f = host(new SettingsFragment());
		Activity main = f.getActivity();
		f.getView().findViewById(R.id.settings_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(HelloFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertNull(AppConfig.userId);
		Activity start = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		idle();
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}

	// ---- 5 profile

	@Test
	public void editProfileAndSave() throws Exception {
		UserInfoSettingActivity.isProfileLoaded = true;
		UserInfoSettingActivity a = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
		// avatar: camera (request 0 into the temp file) or album (request 1), then crop (3)
		a.findViewById(R.id.settings_modify_user_icon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, shot.requestCode);
		assertEquals(Uri.fromFile(new java.io.File(AppConfig.tempHeadImagePath)), shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		a.findViewById(R.id.settings_modify_user_icon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// name, sex, height by dragging the wheel two items up, birthday
		fill(a, R.id.settings_modify_user_name, "Anna");
		a.findViewById(R.id.settings_modify_user_sex_girl).performClick();
		a.findViewById(R.id.settings_modify_user_height).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		drag((WheelView) popup.getContentView().findViewById(R.id.wheel_height), 2);
		popup.getContentView().findViewById(R.id.height_confirm_btn).performClick();
		assertEquals("172", text(a, R.id.settings_modify_user_height));
		a.findViewById(R.id.settings_modify_user_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1988, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1988/05/06", text(a, R.id.settings_modify_user_birthday));
		a.findViewById(R.id.setting_user_info_save_btn).performClick();
		waitForToast("设置成功");
		JSONObject me = call("/users/login", "uaccount", "ann@x.cn", "upwd", "pw");
		assertEquals("Anna|0|172|60|1988-05-06", me.getString("uname") + "|" + me.getString("sex") + "|"
				+ me.getString("heigh") + "|" + me.getString("weight") + "|" + me.getString("birthday"));
		assertFalse(me.getString("head_url").endsWith("/0.jpg"));
		AppConfig.clearSession();
		new UserDao().loadUserInfo();
		assertEquals("Anna", AppConfig.nickname);
		assertTrue(broadcast("com.solrania.action.user_info_modify_success"));
		assertEquals(WXEntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void profileSaveErrorRestoresPreviousValues() throws Exception {
		UserInfoSettingActivity.isProfileLoaded = true;
		UserInfoSettingActivity a = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
		fill(a, R.id.settings_modify_user_name, "Zed");
		SportsServer.start().reset();
		a.findViewById(R.id.setting_user_info_save_btn).performClick();
		waitForToast("用户不存在");
		idle();
		assertEquals("Ann", AppConfig.nickname);
		assertFalse(a.isFinishing());
	}

	@Test
	public void wheelRangesAndPopupToggles() throws Exception {
		UserInfoSettingActivity.isProfileLoaded = false;
		AppConfig.height = "40";
		AppConfig.weight = "150";
		UserInfoSettingActivity a = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
		a.findViewById(R.id.settings_modify_user_height).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.wheel_height);
		assertEquals(0, wheel.getCurrentItem());
		wheel.setCurrentItem(-1);
		popup.getContentView().findViewById(R.id.height_confirm_btn).performClick();
		assertEquals("240", text(a, R.id.settings_modify_user_height));
		a.findViewById(R.id.settings_modify_user_weight).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		wheel = (WheelView) popup.getContentView().findViewById(R.id.wheel_weight);
		assertEquals(147, wheel.getCurrentItem());
		wheel.setCurrentItem(148);
		popup.getContentView().findViewById(R.id.weight_confirm_btn).performClick();
		assertEquals("3", text(a, R.id.settings_modify_user_weight));
		a.findViewById(R.id.settings_modify_user_weight).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		a.findViewById(R.id.settings_modify_user_weight).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// a popup that closed itself (outside touch, Back) opens again on the next tap
		a.findViewById(R.id.settings_modify_user_height).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		a.findViewById(R.id.settings_modify_user_height).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	// ---- 6 privacy

	@Test
	public void privacySlidersMoveAndKeepTheChoice() throws Exception {
		PrivateSettingActivity a = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get();
		a.findViewById(R.id.settings_private_my_myself_img).performClick();
		a.findViewById(R.id.settings_private_invite_friend_img).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		int step = (int) a.getResources().getDimension(R.dimen.private_transfer_second);
		assertEquals(2 * step, leftMargin(a, R.id.settings_private_my_translate_layout));
		assertEquals(step, leftMargin(a, R.id.settings_private_invite_translate_layout));
		a.finish();
		a = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2 * step, leftMargin(a, R.id.settings_private_my_translate_layout));
		assertEquals(step, leftMargin(a, R.id.settings_private_invite_translate_layout));
		a.findViewById(R.id.settings_private_my_everyone_img).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, leftMargin(a, R.id.settings_private_my_translate_layout));
	}

	// ---- 8 device screen and unbind, 9 daily target

	@Test
	public void deviceScreenShowsBindingAndUnbinds() throws Exception {
		call("/users/bind-hard", "uid", ann, "hid", "A190-0001");
		AppConfig.bandSerial = "A190-0001";
		AppConfig.bindDate = "2024-05-01";
		new UserDao().saveHardwareBinding();
		Activity a = Robolectric.buildActivity(DeviceBindActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		assertEquals("A190-0001", text(root, R.id.man_step_sn_text));
		assertEquals("2024-05-01", text(root, R.id.man_step_active_date_text));
		root.findViewById(R.id.man_step_bind_or_remove_bind_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("解绑成功");
		assertEquals("暂无蓝牙设备绑定信息", text(root, R.id.man_step_sn));
		assertEquals("绑定", text(root, R.id.man_step_bind_or_remove_bind_text));
		assertEquals(0, call("/users/login", "uaccount", "ann@x.cn", "upwd", "pw").getJSONArray("bind").length());
		AppConfig.bandSerial = null;
		new UserDao().loadHardwareBinding();
		assertNull(AppConfig.bandSerial);
		root.findViewById(R.id.man_step_set_text).performClick();
		assertEquals(DeviceBindSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		root.findViewById(R.id.man_step_bind_or_remove_bind_text).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(".MatchDeviceActivity"));
	}

	@Test
	public void dailyTargetSavedAsHomeRingReadsIt() throws Exception {
		Activity a = Robolectric.buildActivity(DeviceBindSetActivity.class).setup().get();
		assertEquals("70000", text(a, R.id.step_set_steps_edit));
		a.findViewById(R.id.target_calorie_layout).performClick();
		fill(a, R.id.step_set_calorie_edit, "3500");
		a.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(a.isFinishing());
		waitForToast("目标值设置成功，请同步硬件信息");
		assertTrue(broadcast("com.solrania.action.db_updated_sports"));
		JSONObject task = call("/users/login", "uaccount", "ann@x.cn", "upwd", "pw").getJSONArray("taskget").getJSONObject(0);
		assertEquals("1/3500", task.getString("taskStaus") + "/" + task.getString("taskValue"));
		// the home ring reads the saved row at the next start: type 1 = kcal, the weekly value
		AppConfig.clearSession();
		new UserDao().loadUserInfo();
		assertEquals(1, (int) Integer.valueOf(AppConfig.targetType));
		assertEquals(3500, Integer.parseInt(AppConfig.targetValue));
	}

	@Test
	public void dailyTargetWithoutNetworkSaysSo() throws Exception {
		Activity a = Robolectric.buildActivity(DeviceBindSetActivity.class).setup().get();
		a.findViewById(R.id.target_distance_layout).performClick();
		fill(a, R.id.step_set_distance_edit, "35");
		HttpHelper.server = "http://127.0.0.1:9";
		try {
			a.findViewById(R.id.title_bar_left_button).performClick();
			waitForToast("请在有网络的情况下设置目标值");
		} finally {
			SportsServer.start();
		}
		assertEquals("2/70000", AppConfig.targetType + "/" + AppConfig.targetValue);
	}

	@Test
	public void dailyTargetLeftUnchosenWithNoneStoredJustCloses() throws Exception {
		AppConfig.targetType = null;
		Activity a = Robolectric.buildActivity(DeviceBindSetActivity.class).setup().get();
		a.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(a.isFinishing());
	}

	// ---- helpers

	private String invite() throws Exception {
		String rid = call("/races/create", "uid", bob, "startdate", TODAY, "actday", "5", "acttitle", "晨跑").getString("rid");
		call("/races/challenge-race", "uid", bob, "rid", rid, "cuid", ann);
		return rid;
	}

	private static JSONObject call(String path, String... kv) throws Exception {
		String s = post(path, kv);
		return s.startsWith("[") ? new JSONObject().put("list", new JSONArray(s)) : new JSONObject(s);
	}

	private static String rowText(NotifyFragment f, int position) {
		return text(f.adapter.getView(position, null, f.notifyList), R.id.notify_item_name);
	}

	private static void clickRowButton(NotifyFragment f, int position) {
		f.adapter.getView(position, null, f.notifyList).findViewById(R.id.notify_item_button).performClick();
	}

	/** Drags the wheel up by whole items, slowly (no fling). */
	private static void drag(WheelView wheel, int items) {
		int h = (int) (40 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, 300 - items * h, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 50, 300 - items * h, 0));
	}

	private static int leftMargin(Activity a, int id) {
		return ((RelativeLayout.LayoutParams) a.findViewById(id).getLayoutParams()).leftMargin;
	}

	private static boolean broadcast(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}
}
