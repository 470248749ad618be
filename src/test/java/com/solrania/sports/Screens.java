/*
 * Helpers for the screen tests. They post form fields through HttpHelper, register users and
 * upload daily records, and can point the app at a local server that gives one fixed reply. They
 * also run Robolectric's main looper, poll for conditions or toasts, host fragments, build touch
 * gestures, and read texts from screens and list rows. Because post and canned both go through the
 * static HttpHelper.server, a call to canned redirects every later request made by the app and by
 * these helpers.
 */
package com.solrania.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.sports.utils.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Screens {
	/**
	 * Computed once when the class loads, so a run that crosses midnight keeps the earlier day.
	 */
	public static final String TODAY = ago(0);

	/**
	 * Returns the local date the given number of days before now, as yyyy-MM-dd; ago(1) is
	 * yesterday.
	 */
	public static String ago(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	public static String post(String path, String... kv) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// kv alternates keys and values. An odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < kv.length; i += 2) {
			p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		// A call that gets no answer yields a null entity, which EntityUtils.toString rejects,
		// failing the test.
		return EntityUtils.toString(HttpHelper.post(HttpHelper.server + path, p), "UTF-8");
	}

	public static String register(String name) throws Exception {
		// The account comes from the name's hashCode, so the same name always maps to the same
		// account, and names with equal hash codes share one.
		return new JSONObject(post("/users/register", "uaccount", name.hashCode() + "@mail.example", "upwd", "pw",
				"uname", name)).getString("uid");
	}

	public static void day(String uid, String date, int steps, int metres, int kcal) throws Exception {
		// The record sends date, steps, metres and kilocalories as a, b, m and k. The d value is
		// the same for every day.
		post("/datas/up-data", "uid", uid, "date", date, "filedata", new JSONObject().put("a", date).put("b", steps)
				.put("m", metres).put("k", kcal).put("d", "[[1,0,0,40],[0,0,0,9],[1,0,0,80]]").toString());
	}

	/** A server that answers every request with the given body; the app is pointed at it. */
	public static HttpServer canned(String reply) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The request body is drained before the reply is sent.
			ex.getRequestBody().readAllBytes();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// A static setting, so it stays in force for the rest of the run until it is set again.
		HttpHelper.server = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls every 20 ms for up to 15 s. Between checks it idles the main looper so that
		// results posted from background threads reach the UI.
		for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	public static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static <F extends Fragment> F host(F fragment) {
		// A bare FragmentActivity; show puts the fragment into android.R.id.content and idles so
		// the transaction completes.
		show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment);
		return fragment;
	}

	public static void show(FragmentActivity host, Fragment fragment) {
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		idle();
	}

	public static void pull(View list) {
		// Calls onTouchEvent directly, without dispatch. With BaseListView's divide-by-3, the
		// first move at y 300 pulls 100 px and the last at 3000 pulls 1000 px, past any header
		// height, so the UP starts a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 300; y <= 3000; y += 300) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 3000, 0));
	}

	public static void drag(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Timestamps 50 ms apart make this a horizontal drag of dx pixels from the view's centre.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle();
	}

	public static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static ListAdapter data(View list) {
		// Only valid for lists with a header view, such as BaseListView, whose adapter comes back
		// wrapped.
		return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
	}

	public static int count(Activity a, int listId) {
		// Returns -1 when the list is not in the layout, which a test can tell apart from an empty
		// list.
		return a.findViewById(listId) == null ? -1 : data(a.findViewById(listId)).getCount();
	}

	public static String rows(Activity a, int listId) {
		String s = "";
		// Each row is built fresh, with no view to recycle, and its visible texts are joined on
		// one line.
		for (int i = 0; i < count(a, listId); i++) {
			s += texts(data(a.findViewById(listId)).getView(i, null, (ViewGroup) a.findViewById(listId))).trim() + "\n";
		}
		return s;
	}

	public static String texts(View v) {
		// Views that are not visible add nothing, so an index column hidden by FriendsAdapter
		// drops out. Each text is followed by a space.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		} else if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
