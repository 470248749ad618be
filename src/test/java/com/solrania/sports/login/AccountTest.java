/*
 * Tests account flows against SportsServer: registration, login, and login errors from the server
 * or the network. Login must store the user and its band binding in the local database, and the
 * form validator's messages are checked too. server() resets the server before each test.
 * account() creates a server account directly with the password hashed by Md5Util.md5. logIn fills
 * the login screen and clicks without waiting, so callers wait on a toast or on finishing. Two
 * tests replace the server: one with a canned answer, one with a closed port in HttpHelper.server.
 */
package com.solrania.sports.login;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.loginAndDeviceActivity.AwakeHardwareActivity;
import com.solrania.sports.loginAndDeviceActivity.CreateAccountActivity;
import com.solrania.sports.loginAndDeviceActivity.HelloFriendsActivity;
import com.solrania.sports.loginAndDeviceActivity.LoginActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.server.SportsServer;
import com.solrania.sports.utils.FormValidator;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.Md5Util;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void server() {
		SportsServer.start().reset();
	}

	/** An account on the server, as another phone would have registered it; returns its uid. */
	static String account(String email, String password) throws Exception {
		// The login tests type the plain password and succeed, so this hash matches what the login
		// screen sends.
		return new JSONObject(post("/users/register", "uaccount", email, "upwd", Md5Util.md5(password))).getString("uid");
	}

	LoginActivity logIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, R.id.login_email_edit, email);
		fill(login, R.id.login_password_edit, password);
		login.findViewById(R.id.user_login_btn).performClick();
		return login;
	}

	@Test
	public void registerOpensWakeBandOrShowsServerMessage() throws Exception {
		CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
		fill(create, R.id.user_nickname_edittext, "walker");
		fill(create, R.id.create_email_address_edittext, "walker@example.com");
		fill(create, R.id.create_password_edittext, "secret1");
		create.findViewById(R.id.create_register_btn).performClick();
		waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
		// A successful registration opens the band wake-up screen.
		assertEquals(AwakeHardwareActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
		// After reset, the first registered account gets uid "1".
		assertEquals("1", AppConfig.userId);

		// the same e-mail again: the server refuses it
		create.findViewById(R.id.create_register_btn).performClick();
		// The second click sends the same e-mail, and the server's refusal appears as a toast.
		waitForToast("该账号已被注册");
	}

	@Test
	public void loginSavesUserOpensMainScreenAndClosesWelcome() throws Exception {
		String uid = account("runner@example.com", "secret1");
		// A band of type 11 is bound on the server before login, so login must bring it into the
		// local database.
		post("/users/bind-hard", "uid", uid, "hid", "190001", "hardtype", "11");
		// Mounted external storage lets login save the default avatar at AppConfig.headImagePath.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The welcome screen is started first, so the broadcast sent after login can be seen to
		// finish it too.
		HelloFriendsActivity hello = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		LoginActivity login = logIn("runner@example.com", "secret1");
		// no avatar on the server: the default one is saved and its broadcast closes both screens
		waitFor(() -> login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(hello.isFinishing());
		assertTrue(new File(AppConfig.headImagePath).exists());
		// the main screen that login opens shows the saved avatar on home
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), StepService.class));
		WXEntryActivity main = Robolectric.buildActivity(WXEntryActivity.class, started).setup().get();
		waitFor(() -> main.findViewById(R.id.home_item_head_icon) != null
				&& ((ImageView) main.findViewById(R.id.home_item_head_icon)).getDrawable() instanceof BitmapDrawable);
		// Joins the stored user with its binding: the user is the default one (1) and its band
		// code is the 190001 bound on the server.
		Cursor user = MyApplication.database.getReadableDatabase().rawQuery(
				"select u.is_default_user, b.pedcode from user_info_table u join bind_hardware_table b on u.uid = b.uid where u.uaccount = ?",
				new String[] { "runner@example.com" });
		assertTrue(user.moveToFirst());
		assertEquals(1, user.getInt(0));
		assertEquals("190001", user.getString(1));
		user.close();
	}

	@Test
	public void loginKeepsTheBandBindingListedBeforeOtherHardware() throws Exception {
		// A canned login answer with code 6 and two bindings: type 11 with 190002, then type 12
		// with K-77.
		HttpServer server = canned("{\"code\":\"6\",\"uid\":\"7\",\"uname\":\"kai\",\"sex\":\"1\",\"weight\":\"60\","
				+ "\"heigh\":\"170\",\"birthday\":\"1990-01-01\",\"head_url\":\"/avatars/0.jpg\","
				+ "\"taskget\":[{\"taskStaus\":\"2\",\"taskValue\":\"70000\"}],\"bind\":["
				+ "{\"hard_type\":\"11\",\"pedcode\":\"190002\",\"bdtime\":\"2024-05-01\"},"
				+ "{\"hard_type\":\"12\",\"pedcode\":\"K-77\",\"bdtime\":\"2024-05-02\"}]}");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("kai@example.com", "secret1");
		waitForToast("登录成功");
		server.stop(0);
		// Cleared so the serial can only come from the binding stored during login; 190002 proves
		// the type 11 entry was kept.
		AppConfig.bandSerial = null;
		new UserDao().loadHardwareBinding();
		assertEquals("190002", AppConfig.bandSerial);
	}

	@Test
	public void loginErrorsShowServerOrNetworkMessage() throws Exception {
		account("runner@example.com", "secret1");
		// A wrong password leaves the login screen open and shows the server's message.
		LoginActivity login = logIn("runner@example.com", "wrong12");
		waitForToast("密码错误");
		assertFalse(login.isFinishing());

		// The port is free but nothing listens there any more, so the connection fails and the
		// app's network error toast shows.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		HttpHelper.server = "http://127.0.0.1:" + closed.getLocalPort();
		logIn("runner@example.com", "secret1");
		waitForToast(MyApplication.networkErrorMessage);
	}

	@Test
	public void validatorRules() {
		Context c = RuntimeEnvironment.getApplication();
		// Each row is email, nickname, password and the expected toast. Blank checks come first,
		// then format, then lengths: a 25-character nickname is over 24, 3 is under 4, and
		// passwords of 5 and 17 are outside 6 to 16. A blank " " counts as empty.
		String[][] register = {
				{ " ", "walker", "secret1", "请填写邮箱地址" },
				{ "a@b.cn", " ", "secret1", "请填写昵称" },
				{ "a@b.cn", "walker", " ", "请填写密码" },
				{ "a@b", "walker", "secret1", "邮箱格式不正确，别粗心哦" },
				{ "a@b.cn", "abcdefghijklmnopqrstuvwxy", "secret1", "昵称太长啦~ 不能超过24个字符" },
				{ "a@b.cn", "abc", "secret1", "昵称太短啦~ 不能少于4个字符" },
				{ "a@b.cn", "walker", "12345", "密码长度应为6-16个字符" },
				{ "a@b.cn", "walker", "12345678901234567", "密码长度应为6-16个字符" } };
		for (String[] r : register) {
			assertFalse(FormValidator.validateRegister(c, r[0], r[1], r[2]));
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		// The lower bounds pass: a 4-character nickname and a 6-character password, with a dot and
		// a hyphen in the e-mail.
		assertTrue(FormValidator.validateRegister(c, "a.b@c-d.cn", "walk", "123456"));

		// Login checks only e-mail and password, in the same order and with the same messages as
		// registration.
		String[][] login = {
				{ "", "secret1", "请填写邮箱地址" },
				{ "a@b.cn", " ", "请填写密码" },
				{ "ab.cn", "secret1", "邮箱格式不正确，别粗心哦" },
				{ "a@b.cn", "12345", "密码长度应为6-16个字符" } };
		for (String[] r : login) {
			assertFalse(FormValidator.validateLogin(c, r[0], r[1]));
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
		}
		// A 16-character password is the upper bound and passes.
		assertTrue(FormValidator.validateLogin(c, "a@b.cn", "1234567890123456"));
	}
}
