/*
 * Tests the Friends screens in Robolectric against the local SportsServer: the ranking and A–Z
 * tabs of FriendsFragment, the find-friends screen, the friend detail and friend requests. logIn
 * runs before each test. It resets the server, registers five users and makes three of them
 * friends of "me", each with one day today. It also gives the stranger wang a day, and clears the
 * shared AppConfig lists and the fragments' static instances. Screens open through start, and
 * openDetail builds the detail intent from a list parsed by RankingFragment.parseFriends. Lists
 * load asynchronously, so each check polls with waitFor before asserting.
 */
package com.solrania.sports.friends;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.solrania.sports.R;
import com.solrania.sports.childActivity.FriendsDetailActivity;
import com.solrania.sports.childActivity.SearchFriendActivity;
import com.solrania.sports.database.FriendDao;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.fragment.FriendsFragment;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.fragment.RankingFragment;
import com.solrania.sports.fragment.SortFragment;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.server.SportsServer;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Friends: ranking and A–Z tabs, find friends, friend detail, friend request, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	/**
	 * Ids returned by register: me is the logged-in user, li, bob and zhang become its friends,
	 * and wang stays a stranger.
	 */
	private String me, li, bob, zhang, wang;

	@Before
	public void logIn() throws Exception {
		SportsServer.start().reset();
		me = register("me");
		li = register("李四");
		bob = register("Bob");
		zhang = register("张三");
		wang = register("王五");
		// Each pair is a friend's id and kcal. Steps are kcal × 10 and the distance is 5000, so li
		// gets 300 kcal, 3000 steps and 5.0 km, the "李四 300大卡 3000步 5.0公里" row checked later.
		for (String[] f : new String[][] { { li, "300" }, { bob, "200" }, { zhang, "100" } }) {
			// me sends a request and the friend accepts it with accept=1; wang gets neither post,
			// so it is left out of the three-row lists.
			post("/friends/reqs", "uid", me, "fid", f[0]);
			post("/friends/reqs", "uid", f[0], "fid", me, "accept", "1");
			day(f[0], TODAY, Integer.parseInt(f[1]) * 10, 5000, Integer.parseInt(f[1]));
		}
		// wang has a day but no friendship, so the find-friends screen recommends only "王五" at
		// first.
		day(wang, TODAY, 1000, 800, 50);
		// Static state is reset so each test starts with empty ranking and sorted lists and a
		// first ranking load.
		AppConfig.userId = me;
		AppConfig.rankingList.clear();
		AppConfig.sortedFriendList.clear();
		RankingFragment.firstLoad = true;
		// The private static "instance" fields are set to null by reflection, so both tab
		// fragments are created anew in this test.
		for (Class<?> c : new Class<?>[] { RankingFragment.class, SortFragment.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// the main screen's home has sized the ring before any detail opens
		HomeFragment.circleWidth = HomeFragment.circleHeight = 200;
	}

	@Test
	public void friendsScreenTabsAndComingBack() throws Exception {
		// The fragment's host activity is the root for finding the tabs and lists.
		FragmentActivity host = host(new FriendsFragment()).getActivity();
		// Three rows: the three friends, not wang.
		waitFor(() -> count(host, R.id.listview_friends_ranking) == 3);
		host.findViewById(R.id.friends_sort).performClick();
		waitFor(() -> count(host, R.id.listview_friend_sort) == 3);
		host.findViewById(R.id.friends_ranking).performClick();
		waitFor(() -> count(host, R.id.listview_friends_ranking) == 3);

		// another menu item, then Friends again: the ranking tab is on screen again
		show(host, new Fragment());
		// A plain Fragment first replaces Friends, so the new FriendsFragment must load the
		// ranking again and show it.
		show(host, new FriendsFragment());
		waitFor(() -> count(host, R.id.listview_friends_ranking) == 3);
		assertTrue(host.findViewById(R.id.listview_friends_ranking).isShown());

		((ListView) host.findViewById(R.id.listview_friends_ranking)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("李四", ((SportRecord) detail.getSerializableExtra("friendsEntity")).getName());
		// The default passed is true, so false proves the list put the extra as false.
		assertFalse(detail.getBooleanExtra("is_recommend_friend", true));
	}

	@Test
	public void rankingIsByKcalAndAzIsByPinyin() throws Exception {
		FragmentActivity host = host(new FriendsFragment()).getActivity();
		waitFor(() -> count(host, R.id.listview_friends_ranking) == 3);
		// Rows are "rank name kcal steps distance" in falling kcal: 300, 200, 100.
		assertEquals("1 李四 300大卡  3000步  5.0公里\n2 Bob 200大卡  2000步  5.0公里\n3 张三 100大卡  1000步  5.0公里\n",
				rows(host, R.id.listview_friends_ranking));

		// A second day for zhang on the same date replaces the first, since the A–Z row later
		// shows 500 kcal, not 600.
		day(zhang, TODAY, 5000, 5000, 500);
		pull(host.findViewById(R.id.listview_friends_ranking));
		// After the pull refresh, 张三's 500 kcal puts him ahead of 李四 (300) and Bob (200).
		waitFor(() -> names(host, R.id.listview_friends_ranking).equals("张三,李四,Bob,"));

		host.findViewById(R.id.friends_sort).performClick();
		waitFor(() -> count(host, R.id.listview_friend_sort) == 3);
		// The A–Z tab orders by the name's initial and shows it before each row: Bob is B, 李四 is
		// L, 张三 is Z, whatever the kcal.
		assertEquals("B Bob 200大卡  2000步  5.0公里\nL 李四 300大卡  3000步  5.0公里\nZ 张三 500大卡  5000步  5.0公里\n",
				rows(host, R.id.listview_friend_sort));
	}

	@Test
	public void findFriendsRecommendsAndSearches() throws Exception {
		SearchFriendActivity a = start(SearchFriendActivity.class, null);
		// Only wang is recommended: the friends and me are left out.
		waitFor(() -> names(a, R.id.find_friends_listview).equals("王五,"));
		register("赵六");
		pull(a.findViewById(R.id.find_friends_listview));
		// 赵六, registered after the screen opened, appears only after a pull refresh.
		waitFor(() -> names(a, R.id.find_friends_listview).equals("王五,赵六,"));

		a.findViewById(R.id.search_friend_confirm).performClick();
		// An empty nickname gives a toast and no search.
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		fill(a, R.id.search_friend_input, "张");
		a.findViewById(R.id.search_friend_confirm).performClick();
		// The label reads "搜索完成" once the search answer is shown, and the list then holds only the
		// match for "张", even though 张三 is already a friend.
		waitFor(() -> "搜索完成".equals(text(a, R.id.recommend_friend_text)));
		assertEquals("张三,", names(a, R.id.find_friends_listview));

		((ListView) a.findViewById(R.id.find_friends_listview)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("张三", ((SportRecord) detail.getSerializableExtra("friendsEntity")).getName());
		// The default passed is false, so true proves the search list opens details as
		// recommended.
		assertTrue(detail.getBooleanExtra("is_recommend_friend", false));
	}

	@Test
	public void friendDetailShowsHistoryRefreshMoreAndPanel() throws Exception {
		// A day one day ago gives the detail history at least one row.
		day(li, ago(1), 8000, 6000, 300);
		FriendsDetailActivity a = openDetail(li, "/friends/show", false);
		assertEquals("李四", text(a, R.id.title_bar_center_text));
		int rows = count(a, R.id.friends_detail_listview);
		assertTrue(rows > 0);

		day(li, ago(40), 9000, 7000, 400);
		pull(a.findViewById(R.id.friends_detail_listview));
		// A day 40 days ago shows up only after the pull refresh, so the row count must grow past
		// the first count.
		waitFor(() -> count(a, R.id.friends_detail_listview) > rows);

		View more = a.findViewById(R.id.more_id);
		more.performClick();
		// The loading layout shows right after the click and is hidden again when the next page
		// arrives, with "more" visible again.
		assertEquals(View.VISIBLE, a.findViewById(R.id.load_id).getVisibility());
		waitFor(() -> more.getVisibility() == View.VISIBLE && a.findViewById(R.id.load_id).getVisibility() == View.GONE);

		View panel = a.findViewById(R.id.friends_challenge_or_add_layout);
		// The right title button toggles the challenge-or-add panel: the first click shows it, the
		// second hides it.
		a.findViewById(R.id.title_bar_right_button).performClick();
		assertTrue(panel.isShown());
		a.findViewById(R.id.title_bar_right_button).performClick();
		assertFalse(panel.isShown());
	}

	@Test
	public void friendRequestReachesTheOtherUser() throws Exception {
		// wang comes from the recommend list, so the detail is opened as a recommended user.
		FriendsDetailActivity a = openDetail(wang, "/friends/recommend", true);
		a.findViewById(R.id.title_bar_right_button).performClick();
		a.findViewById(R.id.add_friend_img).performClick();
		waitFor(() -> "好友请求已发送，等待对方确认".equals(dialogMessage()));
		// The server's notices for wang hold exactly one request, and its flower_id is me.
		JSONArray requests = new JSONObject(post("/notice/show", "uid", wang)).getJSONArray("datareq");
		assertEquals(1, requests.length());
		assertEquals(me, requests.getJSONObject(0).getString("flower_id"));
	}

	@Test
	public void friendRequestErrorShowsServerMessage() throws Exception {
		// bob is already a friend, so the dialog shows the server's own refusal text.
		FriendsDetailActivity a = openDetail(bob, "/friends/show", false);
		a.findViewById(R.id.title_bar_right_button).performClick();
		a.findViewById(R.id.add_friend_img).performClick();
		waitFor(() -> "你们已经是好友了".equals(dialogMessage()));
	}

	@Test
	public void recommendedUsersRowsAreNotKept() throws Exception {
		FriendsDetailActivity stranger = openDetail(wang, "/friends/recommend", true);
		stranger.finish();
		// After the recommended user's detail is closed, no history rows for wang remain in the
		// local database.
		assertEquals(0, new SportsDataDao().getFriendsSportsHistory(wang).size());
		FriendsDetailActivity friend = openDetail(li, "/friends/show", false);
		friend.finish();
		String kept = "";
		for (SportRecord r : new FriendDao().loadFriendsByCalorie()) {
			kept += r.getName() + ",";
		}
		// The local friend list holds li, whose detail rows are kept, but never the stranger wang.
		assertFalse(kept.contains("王五"));
		assertTrue(kept.contains("李四"));
		assertTrue(new SportsDataDao().getFriendsSportsHistory(li).size() > 0);
	}

	// ---- helpers

	/** The detail as the lists open it: the user as the app parsed it from the list's answer. */
	private FriendsDetailActivity openDetail(String uid, String listPath, boolean recommended) throws Exception {
		// The list is fetched with fct 0 and parsed as the app parses it, so the SportRecord
		// matches what a list click would pass. If no record's friendUid equals uid, no
		// friendsEntity extra is put. The method returns only after at least one history row is
		// shown.
		RankingFragment parser = new RankingFragment();
		parser.parseFriends(new JSONArray(post(listPath, "uid", me, "fct", "0")));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class);
		for (Object f : parser.friendsList) {
			if (String.valueOf(((SportRecord) f).getFriendUid()).equals(uid)) {
				i.putExtra("friendsEntity", (SportRecord) f);
			}
		}
		i.putExtra("is_recommend_friend", recommended);
		FriendsDetailActivity a = start(FriendsDetailActivity.class, i);
		waitFor(() -> count(a, R.id.friends_detail_listview) > 0);
		return a;
	}

	/**
	 * Starts a screen while the server holds its answers: loopj keeps a callback only weakly once its
	 * request is done, so an answer must not come before the paused main looper can take it.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs the create, start and resume steps inside the lock on the server object, so
		// the screen's first requests are made while it is held.
		synchronized (SportsServer.start()) {
			return Robolectric.buildActivity(screen, intent).setup().get();
		}
	}

	/**
	 * With no dialog yet it returns null, so the waitFor checks comparing a text with it simply
	 * keep polling.
	 */
	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * Joins the adapter's names with a trailing comma, e.g. "王五,赵六,", as the assertions expect.
	 */
	private static String names(Activity a, int listId) {
		String s = "";
		for (int i = 0; i < count(a, listId); i++) {
			s += ((SportRecord) data(a.findViewById(listId)).getItem(i)).getName() + ",";
		}
		return s;
	}
}
