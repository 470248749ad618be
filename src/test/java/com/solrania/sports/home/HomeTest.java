package com.solrania.sports.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.server.SportsServer;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.wxapi.WXEntryActivity;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void user() throws Exception {
		SportsServer.start().reset();
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), StepService.class));
		AppConfig.userId = new JSONObject(post("/users/register", "uaccount", "home@example.com", "upwd", "x",
				"uname", "小明")).getString("uid");
		AppConfig.nickname = "小明";
		AppConfig.sessionKey = null;
		HomeFragment.firstLoad = true;
	}

	static String post(String path, String... kv) throws Exception {
		BasicNameValuePair[] p = new BasicNameValuePair[kv.length / 2 + 1];
		for (int i = 0; i < kv.length; i += 2) {
			p[i / 2] = new BasicNameValuePair(kv[i], kv[i + 1]);
		}
		p[p.length - 1] = new BasicNameValuePair("uid", AppConfig.userId);
		return EntityUtils.toString(HttpHelper.post(HttpHelper.server + path, Arrays.asList(p)));
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void mainScreenShowsHomeWithHistoryFromServer() throws Exception {
		post("/datas/up-data", "date", "2024-03-05 00:00:00", "filedata",
				"{\"a\":\"2024-03-05\",\"b\":8000,\"m\":5600,\"k\":300,\"d\":\"[[1,0,0,40],[1,0,0,80]]\"}");
		WXEntryActivity main = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		waitUntil(() -> HomeFragment.activeInstance != null && HomeFragment.activeInstance.listView.getAdapter().getCount() > 4);
		assertEquals("小明", ((TextView) main.findViewById(R.id.title_bar_center_text)).getText().toString());
	}
}
