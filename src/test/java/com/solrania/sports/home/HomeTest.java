/*
 * Tests the main screen WXEntryActivity and its home list against SportsServer. The list covers
 * the header ring, history rows grouped into years, months and days, pull refresh, paging and a
 * reload on broadcast. It also covers the day detail with band-day upload, the share popup, and
 * sleep rows. user() resets the server, makes StepService unbindable, registers an account and
 * sets a steps target with no band. mainScreen opens the activity and waits until the home list
 * has loaded at least the given number of items. home, items and dayRow then read the active
 * fragment's list.
 */
package com.solrania.sports.home;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.childActivity.DaySportShowActivity;
import com.solrania.sports.childActivity.DeviceBindActivity;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.fragment.FriendsFragment;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.racing.SportHistoryAdapter;
import com.solrania.sports.server.SportsServer;
import com.solrania.sports.task.SportsSaveTask;
import com.solrania.sports.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Main screen and home, for a user whose band days are on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void user() throws Exception {
		SportsServer.start().reset();
		// Under Robolectric, bindService for StepService then returns false, so the main screen
		// runs without the step service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), StepService.class));
		AppConfig.userId = new JSONObject(post("/users/register", "uaccount", "home@example.com", "upwd", "x")).getString("uid");
		AppConfig.nickname = "小明";
		// Type "2" is the steps target, which the ring test maps to "步".
		AppConfig.targetType = "2";
		AppConfig.targetValue = "70000";
		// No bound band: the header's sync icon shows the no-band toast.
		AppConfig.bandSerial = null;
		// A fresh HomeFragment does a first load, and home() cannot return a fragment left from an
		// earlier test.
		HomeFragment.firstLoad = true;
		HomeFragment.instance = HomeFragment.activeInstance = null;
	}

	/**
	 * rows is a minimum item count; 0 waits only for the fragment and for refreshing to end.
	 */
	static WXEntryActivity mainScreen(int rows) throws Exception {
		WXEntryActivity main = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		waitFor(() -> home() != null && items() >= rows && !home().refreshing);
		return main;
	}

	static HomeFragment home() {
		return HomeFragment.activeInstance;
	}

	/**
	 * Counts every adapter item, total rows included.
	 */
	static int items() {
		return data(home().listView).getCount();
	}

	/** The row view of the first history item whose steps text is the given one. */
	static View dayRow(String steps) {
		ListView list = home().listView;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.home_item_steps_num) != null && text(row, R.id.home_item_steps_num).equals(steps)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void mainScreenShowsHomeAndMenusSwitchContent() throws Exception {
		day(AppConfig.userId, TODAY, 8000, 5600, 300);
		WXEntryActivity main = mainScreen(1);
		assertEquals("小明", text(main, R.id.title_bar_center_text));
		// Target type 2 with 8000 steps today puts 8000 and "步" in the header.
		assertEquals("8000", text(home().listView.sportHeadView, R.id.headview_value));
		assertEquals("步", text(home().listView.sportHeadView, R.id.headview_status));
		assertNotNull(dayRow("8000步"));

		// drag the content to the right: the left menu with the user's name; Friends replaces Home
		drag(main.getSlidingMenu(), 210);
		// A drag of 210 to the right opens the left (primary) menu, not the right one.
		assertTrue(main.getSlidingMenu().isMenuShowing() && !main.getSlidingMenu().isSecondaryMenuShowing());
		assertEquals("小明", text(main, R.id.left_frame_list_item_user_name));
		main.findViewById(R.id.left_frame_list_item_friends).performClick();
		// idle lets the fragment replacement run before the content frame is checked.
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame_content) instanceof FriendsFragment);
		assertFalse(main.getSlidingMenu().isMenuShowing());
		main.findViewById(R.id.left_frame_list_item_home).performClick();
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame_content) instanceof HomeFragment);

		// Home's right title button opens the right panel, whose band icon opens the device screen
		waitFor(() -> main.findViewById(R.id.title_bar_right_button) != null);
		main.findViewById(R.id.title_bar_right_button).performClick();
		assertTrue(main.getSlidingMenu().isSecondaryMenuShowing());
		main.findViewById(R.id.device_step).performClick();
		assertEquals(DeviceBindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeListRefreshesLoadsMoreAndReloadsOnBroadcast() throws Exception {
		for (int i = 0; i < 31; i++) {
			// Days 1 to 31 days ago, with 1000 + i steps so each row is distinct.
			day(AppConfig.userId, ago(i + 1), 1000 + i, 700, 40);
		}
		mainScreen(30);
		// The first page holds 30 of the 31 server days, so the 31-days-ago day is left for
		// "more".
		assertEquals(30, new SportsDataDao().countRecords());
		assertEquals("0", text(home().listView.sportHeadView, R.id.headview_value)); // nothing today yet

		// pull down: a day uploaded meanwhile shows up
		day(AppConfig.userId, TODAY, 4321, 3000, 100);
		pull(home().listView);
		// refreshing turns true at once on the pull and false when the answer is shown.
		assertTrue(home().refreshing);
		waitFor(() -> !home().refreshing);
		assertNotNull(dayRow("4321步"));
		assertEquals("4321", text(home().listView.sportHeadView, R.id.headview_value));

		// "more" asks for the next page: the oldest day arrives
		assertEquals(31, new SportsDataDao().countRecords());
		home().listView.moreTextView.performClick();
		assertEquals(View.VISIBLE, home().listView.loadLayout.getVisibility());
		// The next page adds the oldest day, giving 32, and "more" shows again while the loading
		// layout is gone.
		waitFor(() -> new SportsDataDao().countRecords() == 32 && home().listView.moreTextView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home().listView.loadLayout.getVisibility());

		// a band sync stores a day and broadcasts: the list is read again from the database
		int before = items();
		// The 2019 day is older than every other day, so it opens its own year group.
		new SportsDataDao().saveManualSportsRecords(new ArrayList(Arrays.asList(
				"{\"a\":\"2019-05-06\",\"b\":\"1500\",\"m\":\"900\",\"k\":\"60\",\"d\":\"[]\"}")));
		home().getActivity().sendBroadcast(new Intent("com.solrania.action.db_updated_sports"));
		waitFor(() -> items() == before + 2); // the day and its year total
	}

	@Test
	public void dayDetailShowsServerDayAndUploadsBandDay() throws Exception {
		day(AppConfig.userId, TODAY, 8000, 5600, 1000);
		WXEntryActivity main = mainScreen(1);
		dayRow("8000步").findViewById(R.id.home_item_progress).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		DaySportShowActivity detail = Robolectric.buildActivity(DaySportShowActivity.class, intent).setup().get();
		// The detail shows 8000 steps, 5600 m as 5.6 km, and 1000 kcal, with the food counts for
		// those 1000 kcal.
		assertEquals("8000", text(detail, R.id.day_sport_steps_text));
		assertEquals("5.6", text(detail, R.id.day_sport_distance_text));
		assertEquals("1000", text(detail, R.id.day_sport_calorie_text));
		assertEquals("4.0", text(detail, R.id.day_sport_hamburger_num));
		assertEquals("2.5", text(detail, R.id.day_sport_hotdog_num));
		assertEquals("2.0", text(detail, R.id.day_sport_icecream_num));
		assertEquals("0.5", text(detail, R.id.day_sport_gas_num));
		// the histogram comes from users/sports-data-show, scaled to the largest bar, and is kept
		waitFor(() -> DaySportShowActivity.histogramData.equals(Arrays.asList(50, 0, 100)));
		// The fetched histogram is stored on the day's detail record, keyed by the date plus "
		// 00:00:00".
		assertNotNull(new SportsDataDao().getDetailRecord(TODAY + " 00:00:00").getDetailInfo());
		// A day already on the server offers no upload button.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.title_bar_right_button).getVisibility());
		detail.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(detail.isFinishing());

		// a day synced from the band but not on the server (pedID -1): the right button uploads it
		new SportsDataDao().saveManualSportsRecords(new ArrayList(Arrays.asList(
				"{\"a\":\"2024-06-01\",\"b\":\"500\",\"m\":\"400\",\"k\":\"20\",\"d\":\"[[1,0,0,5]]\"}")));
		HealthRecord band = null;
		// The band day is found by its pedTime; if it is absent, band stays null and the intent
		// carries null.
		for (Object o : new SportsDataDao().getSportsHistory()) {
			if ("2024-06-01 00:00:00".equals(((HealthRecord) o).getPedTime())) {
				band = (HealthRecord) o;
			}
		}
		detail = Robolectric.buildActivity(DaySportShowActivity.class,
				new Intent().putExtra("sports_day_show_sports_data_entity", band)).setup().get();
		View upload = detail.findViewById(R.id.title_bar_right_button);
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		waitForToast("数据已上传至星驰云");
		// After the upload the button hides, and the server's sports data now lists the day with
		// 500 steps.
		assertEquals(View.INVISIBLE, upload.getVisibility());
		assertTrue(post("/users/sports-data", "uid", AppConfig.userId, "dct", "0").contains("\"pedtime\":\"2024-06-01 00:00:00\",\"steps\":\"500\""));
	}

	@Test
	public void bandDayUploadStopsWhenServerAnswersAnotherCode() throws Exception {
		WXEntryActivity main = mainScreen(0);
		// A canned server answering with code "1" replaces SportsServer for this test and is
		// stopped at the end.
		HttpServer server = canned("{\"code\":\"1\"}");
		HomeFragment.syncDataList.add("{\"a\":\"2024-06-02\",\"b\":\"700\",\"m\":\"500\",\"k\":\"30\",\"d\":\"[]\"}");
		// The save task uploads the queued day and, on that code, shows the network-failure toast.
		new SportsSaveTask(main).execute(HomeFragment.syncDataList);
		waitForToast("网络不给力，未上传数据至云端");
		server.stop(0);
	}

	@Test
	public void shareNoBandAndShareAnswers() throws Exception {
		day(AppConfig.userId, TODAY, 8000, 5600, 300);
		WXEntryActivity main = mainScreen(1);
		home().listView.shareImageView.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The screenshot is deleted first, so a non-empty file proves the WeChat click wrote it.
		new File(AppConfig.appDir + "screenShot.png").delete();
		popup.getContentView().findViewById(R.id.share_to_weixin).performClick();
		assertFalse(popup.isShowing());
		assertTrue(new File(AppConfig.appDir + "screenShot.png").length() > 0);

		home().listView.shareImageView.performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_to_weibo).performClick();
		assertEquals("已取消下载微博客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());

		home().listView.shareImageView.performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_to_cancel).performClick();
		assertFalse(popup.isShowing());

		// WeChat's answer shows its errcode string
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// -2 is the WeChat SDK's user-cancel code, shown as "分享已取消".
		resp.errCode = -2;
		main.onResp(resp);
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

		// band sync from the header icon or the ring, without a bound band
		home().listView.settingsImageView.performClick();
		assertEquals("您没有绑定示例蓝牙计步器，无法上传数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringShowsTodayInTargetUnitAndHistoryGroupsYearsMonthsDays() throws Exception {
		day(AppConfig.userId, TODAY, 8000, 5600, 300);
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		// Three days last year, in March and May, give year and month totals; the sleep today adds
		// a sleep row.
		day(AppConfig.userId, lastYear + "-03-10", 3000, 2000, 90);
		day(AppConfig.userId, lastYear + "-05-02", 2000, 1500, 60);
		day(AppConfig.userId, lastYear + "-05-20", 1000, 500, 30);
		post("/datas/up-sleep-data", "uid", AppConfig.userId, "sdata", "[{\"ht\":\"80\",\"st\":\"" + TODAY + " 01:00:00\",\"wt\":\"" + TODAY + " 07:30:00\"}]");
		WXEntryActivity main = mainScreen(7);
		View head = home().listView.sportHeadView;
		String[][] units = { { "1", "300", "大卡" }, { "2", "8000", "步" }, { "3", "5.6", "公里" } };
		for (String[] u : units) {
			AppConfig.targetType = u[0];
			// Each target type re-renders the ring: 1 shows 300 大卡, 2 shows 8000 步, 3 shows 5.6
			// 公里.
			home().updateCircleAngle();
			assertEquals(u[1], text(head, R.id.headview_value));
			assertEquals(u[2], text(head, R.id.headview_status));
		}

		// this year: no totals; last year: its total, then its newest month's days, then older months with a total
		ArrayList history = new SportsDataDao().getSportsHistory();
		String keys = "", summaries = "";
		for (Object o : history) {
			keys += ((HealthRecord) o).rowType;
			summaries += ((HealthRecord) o).getDateText() + " ";
		}
		// Row types are 2 day, 3 sleep, 0 year total and 1 month total. The keys read: today's
		// day, today's sleep, last year's total, 05-20, 05-02, the March total, 03-10. The newest
		// month of last year has no total row.
		assertEquals("2302212", keys);
		assertEquals(TODAY.substring(8) + " " + TODAY.substring(8) + " " + lastYear + " 20 02 3月 10 ", summaries);
		SportHistoryAdapter adapter = new SportHistoryAdapter(history, main, true);
		LinearLayout parent = new LinearLayout(main);
		// Position 2 is last year's total: 3000 + 2000 + 1000 = 6000 steps.
		assertEquals("年度累计：", text(adapter.getView(2, null, parent), R.id.home_item_month_or_year_text));
		assertEquals("6000步", text(adapter.getView(2, null, parent), R.id.home_item_month_steps_sum));
		assertEquals("本月累计：", text(adapter.getView(5, null, parent), R.id.home_item_month_or_year_text));
		// Sleep from 01:00 to 07:30 is 6 h 30 min, and ht 80 shows as 80% efficient.
		assertEquals("睡眠6小时30分钟", text(adapter.getView(1, null, parent), R.id.home_item_sleep_time_text));
		assertEquals("80%高效睡眠", text(adapter.getView(1, null, parent), R.id.home_item_sleep_time_high_quality_text));
	}

	@Test
	public void sleepSavedBeforeItsDayStaysWithThatDay() throws Exception {
		// sleep from the server and from the band, each for a day that has no row yet; the days come later
		SportsDataDao dao = new SportsDataDao();
		// The server sleep runs from 06-01 23:00 to 06-02 07:00, and the band sleep is on 06-03;
		// both are saved before those days have rows.
		dao.saveSleepJson("[{\"sep\":\"80\",\"gobed\":\"2024-06-01 23:00:00\",\"wakeup\":\"2024-06-02 07:00:00\"}]");
		dao.saveSleepDetail("[{\"ht\":\"70\",\"st\":\"2024-06-03 00:30:00\",\"wt\":\"2024-06-03 06:00:00\",\"d\":\"[]\"}]");
		dao.saveManualSportsRecords(new ArrayList(Arrays.asList(
				"{\"a\":\"2024-06-02\",\"b\":\"500\",\"m\":\"400\",\"k\":\"20\",\"d\":\"[]\"}",
				"{\"a\":\"2024-06-03\",\"b\":\"600\",\"m\":\"450\",\"k\":\"25\",\"d\":\"[]\"}")));
		String sleeps = "";
		for (Object o : dao.getSportsHistory()) {
			if (((HealthRecord) o).rowType == 3) {
				sleeps += ((HealthRecord) o).getDateText() + ":" + ((HealthRecord) o).getSleepQuality() + " ";
			}
		}
		// Newest first, each sleep sits with its wake-up day: the night that began on 06-01 is
		// listed under 02 with quality 80.
		assertEquals("03:70 02:80 ", sleeps);
	}
}
