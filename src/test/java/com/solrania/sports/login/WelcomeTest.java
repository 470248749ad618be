/*
 * Checks the start screen in two states. With no saved user it shows three choices and stays open.
 * After a default user is saved it forwards to WXEntryActivity and finishes. Before that, the
 * first test confirms through MyApplication.database that the app's three tables exist. The second
 * test clicks each choice in turn and reads the started intents in the same order.
 */
package com.solrania.sports.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.solrania.sports.R;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.loginAndDeviceActivity.CreateAccountActivity;
import com.solrania.sports.loginAndDeviceActivity.HelloFriendsActivity;
import com.solrania.sports.loginAndDeviceActivity.LoginActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void appStartsOnWelcomeOrOnSavedLogin() {
		// sqlite_master lists every table and index in the database, so the count is 3 only when
		// all three named tables exist.
		Cursor tables = MyApplication.database.getReadableDatabase().rawQuery(
				"select name from sqlite_master where name in ('user_info_table','bind_hardware_table','sports_data_table')", null);
		assertEquals(3, tables.getCount());
		tables.close();
		Activity hello = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		// isShown is true only if the view and all its parents are visible, so this checks the
		// screen as laid out, not just the view's own flag.
		assertTrue(hello.findViewById(R.id.loading_have_hardware_btn).isShown());
		assertTrue(hello.findViewById(R.id.loading_no_hardware_text).isShown());
		assertTrue(hello.findViewById(R.id.loading_login_text).isShown());
		assertFalse(hello.isFinishing());

		// a saved default user goes straight to the main screen
		AppConfig.defaultUser = 1;
		AppConfig.userId = "7";
		new UserDao().saveUser();
		hello = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		assertEquals(WXEntryActivity.class.getName(), shadowOf(hello).getNextStartedActivity().getComponent().getClassName());
		assertTrue(hello.isFinishing());
	}

	@Test
	public void welcomeOpensAccountShopAndLogin() {
		Activity hello = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		// One shadow serves all three clicks, and each getNextStartedActivity pops a single
		// intent, so the asserts must follow the click order.
		ShadowActivity screen = shadowOf(hello);
		hello.findViewById(R.id.loading_have_hardware_btn).performClick();
		assertEquals(CreateAccountActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
		hello.findViewById(R.id.loading_no_hardware_text).performClick();
		Intent shop = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		// Only the host is compared, so the shop link's path and query can change without breaking
		// this check.
		assertEquals("detail.tmall.com", shop.getData().getHost());
		hello.findViewById(R.id.loading_login_text).performClick();
		assertEquals(LoginActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
	}
}
