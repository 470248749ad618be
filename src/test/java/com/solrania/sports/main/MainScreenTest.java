/*
 * Covers WXEntryActivity, the main screen, with its sliding menus. The left menu opens by a drag
 * and closes on Back, and the right one opens by the title button or a drag. With no menu open,
 * Back exits in two steps, and choosing the screen already shown keeps it. One test also checks
 * the pinyin conversion of names. mainScreen prepares every UI test the same way: it starts
 * SportsServer, blocks binding to StepService, sets a user and idles after building the activity.
 */
package com.solrania.sports.main;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.server.SportsServer;
import com.solrania.sports.utils.PinyinUtils;
import com.solrania.sports.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void pinyinSortKeyOfChineseName() {
		// Leading and trailing spaces are dropped, and the syllables are joined in lowercase with
		// no tones or separators.
		assertEquals("zhangxiaoming", PinyinUtils.toPinyin(" 张小明 "));
		// ü is written v, other characters are kept
		assertEquals("lvA1", PinyinUtils.toPinyin("吕A1"));
	}

	@Test
	public void menusOpenAndCloseBackClosesAnOpenMenuFirst() {
		WXEntryActivity main = mainScreen();
		SlidingMenu menu = main.getSlidingMenu();
		View home = main.findViewById(R.id.home_title_bar);
		assertTrue(home.isShown());
		assertFalse(menu.isMenuShowing());

		// a drag to the right on the content opens the left menu; Back closes it
		drag(menu, 300);
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		assertTrue(main.findViewById(R.id.left_frame_list_item_home).isShown());
		// Back with a menu showing only closes the menu, so the activity must still be running
		// afterwards.
		main.onBackPressed();
		assertFalse(menu.isMenuShowing());
		assertFalse(main.findViewById(R.id.left_frame_list_item_home).isShown());
		assertFalse(main.isFinishing());

		// the title bar's right button and a drag to the left open the right menu
		main.findViewById(R.id.title_bar_right_button).performClick();
		assertTrue(menu.isSecondaryMenuShowing());
		// A second click on the same button closes the right menu again.
		main.findViewById(R.id.title_bar_right_button).performClick();
		assertFalse(menu.isMenuShowing());
		drag(menu, -300);
		assertTrue(menu.isSecondaryMenuShowing());
		assertTrue(main.findViewById(R.id.right_frame_content).isShown());
		main.onBackPressed();
		assertFalse(menu.isMenuShowing());

		// with no menu open, Back asks once, then exits
		main.onBackPressed();
		assertEquals("再按一次退出FitApp", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void choosingTheScreenAlreadyShownKeepsIt() {
		WXEntryActivity main = mainScreen();
		// Choosing home while home is already shown must leave its title bar in place.
		main.findViewById(R.id.left_frame_list_item_home).performClick();
		idle();
		assertTrue(main.findViewById(R.id.home_title_bar).isShown());
		// Two passes: the first switches to settings, and the second picks settings while it is
		// already shown and must keep it.
		for (int i = 0; i < 2; i++) {
			main.findViewById(R.id.left_frame_list_item_settings).performClick();
			idle();
			assertTrue(main.findViewById(R.id.settings_title_bar).isShown());
		}
	}

	/**
	 * The server and the unbindable service are set up before the activity exists, and idle() lets
	 * its queued start-up work run before any test reads views.
	 */
	private static WXEntryActivity mainScreen() {
		SportsServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), StepService.class));
		AppConfig.userId = "7";
		AppConfig.nickname = "小明";
		WXEntryActivity main = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		idle();
		return main;
	}
}
