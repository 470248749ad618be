package com.solrania.sports.races;

import static com.solrania.sports.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solrania.sports.R;
import com.solrania.sports.childActivity.CreateNewRaceActivity;
import com.solrania.sports.childActivity.FriendsDetailActivity;
import com.solrania.sports.childActivity.RacingDetailActivity;
import com.solrania.sports.childActivity.RacingDetailTeamSubActivity;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.fragment.MyRaceFragment;
import com.solrania.sports.fragment.RacingFragment;
import com.solrania.sports.fragment.RacingFragment2;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.server.SportsServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Races: the races screen, create, challenge, detail, join, team members, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.loopj.android.http", shadows = RacesTest.KeptCallback.class)
public class RacesTest {
	private static final String TEAMS = "[{\"gname\":\"红队\",\"gcolor\":\"1\"},{\"gname\":\"蓝队\",\"gcolor\":\"2\"}]";
	private String me, bob, cat;

	@Before
	public void logIn() throws Exception {
		SportsServer.start().reset();
		KeptCallback.KEPT.clear();
		me = register("me");
		bob = register("bob");
		cat = register("cat");
		AppConfig.userId = me;
		AppConfig.nickname = "me";
		AppConfig.myRaceList.clear();
		AppConfig.allRaceList.clear();
		MyRaceFragment.isFirstLoad = true;
		RacingFragment.firstLoad = true;
		for (Class<?> c : new Class<?>[] { MyRaceFragment.class, RacingFragment.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void racesScreenShowsMyRacesAndAllRaces() throws Exception {
		race(me, "晨跑", "1", null);
		FragmentActivity host = host(new RacingFragment2()).getActivity();
		waitFor(() -> count(host, R.id.listview_my_racing) == 1);
		assertEquals("战：1 场", text(host, R.id.racing_myrace_fight));
		assertTrue(rows(host, R.id.listview_my_racing).contains("晨跑 1人参赛 剩余5天"));
		// the race's chosen picture (race1, red) is shown, not the placeholder
		ListView mine = host.findViewById(R.id.listview_my_racing);
		ImageView picture = data(mine).getView(0, null, mine).findViewById(R.id.racing_icon);
		waitFor(() -> {
			Bitmap shown = picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
			return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xffe53935;
		});
		// Coming back to Races shows the kept "my races" tab again.
		com.solrania.sports.Screens.show(host, new android.support.v4.app.Fragment());
		com.solrania.sports.Screens.show(host, new RacingFragment2());
		assertTrue(host.findViewById(R.id.listview_my_racing).isShown());

		host.findViewById(R.id.all_race_icon).performClick();
		waitFor(() -> count(host, R.id.listview_all_racing) == 1);
		race(bob, "夜跑", "2", null);
		pull(host.findViewById(R.id.listview_all_racing));
		waitFor(() -> count(host, R.id.listview_all_racing) == 2);
		((ListView) host.findViewById(R.id.listview_all_racing)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(RacingDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("夜跑", ((StepRecord) detail.getSerializableExtra("raceEntity")).getTitle());
	}

	@Test
	public void createTeamRace() throws Exception {
		CreateNewRaceActivity a = Robolectric.buildActivity(CreateNewRaceActivity.class).setup().get();
		((Gallery) a.findViewById(R.id.new_race_gallery)).setSelection(2);
		fill(a, R.id.new_race_set_race_name, "接力");
		a.findViewById(R.id.new_race_days).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		a.findViewById(R.id.new_race_model).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		((ToggleButton) a.findViewById(R.id.new_race_team_model)).setChecked(true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		LinearLayout teams = a.findViewById(R.id.ll_race_team_info_num);
		assertEquals(3, teams.getChildCount());
		for (int i = 0; i < 3; i++) {
			((EditText) teams.getChildAt(i)).setText("队" + i);
		}
		a.findViewById(R.id.new_race_confirm_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("创建团队竞赛成功"));
		assertTrue(a.isFinishing());
		JSONObject race = new JSONArray(post("/races/info")).getJSONObject(0);
		assertEquals("接力 race3.png 7 3 2", race.getString("actTitle") + " " + race.getString("actImg").replaceAll(".*/", "") + " "
				+ race.getString("actDay") + " " + race.getString("actModel") + " " + race.getString("actType"));
		JSONArray groups = show(race.getString("act_id")).getJSONArray("groupdata");
		assertEquals(3, groups.length());
		assertTrue(groups.toString().contains("队2"));
	}

	@Test
	public void challengeFriendFromFriendDetail() throws Exception {
		SportRecord friend = new SportRecord();
		friend.setFriendUid(Integer.parseInt(bob));
		friend.setName("bob");
		friend.setPinyin("bob");
		HomeFragment.circleWidth = HomeFragment.circleHeight = 200; // set by the home screen shown first
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class).putExtra("friendsEntity", friend);
		FriendsDetailActivity friendScreen = Robolectric.buildActivity(FriendsDetailActivity.class, i).setup().get();
		friendScreen.findViewById(R.id.challenge_friend_img).performClick();
		CreateNewRaceActivity a = Robolectric.buildActivity(CreateNewRaceActivity.class,
				shadowOf(friendScreen).getNextStartedActivity()).setup().get();
		assertEquals("me VS bob", text(a, R.id.new_race_set_race_name));
		assertEquals(View.GONE, a.findViewById(R.id.rl_race_team_model).getVisibility());
		a.findViewById(R.id.new_race_confirm_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("竞赛邀请已经发出，请等待对方确认"));
		assertTrue(a.isFinishing());
		JSONObject invite = new JSONObject(post("/notice/show", "uid", bob)).getJSONArray("datainv").getJSONObject(0);
		assertEquals("me VS bob " + me, invite.getString("racename") + " " + invite.getString("fromuser_id"));
	}

	@Test
	public void raceDetailRanksMembers() throws Exception {
		// started yesterday, so its progress bar has a width at any time of day
		String rid = new JSONObject(post("/races/create", "uid", bob, "startdate", ago(1), "acttitle", "周赛",
				"actday", "5", "actmodel", "2", "actimg", "race1")).getString("rid");
		post("/races/join-race", "uid", cat, "rid", rid);
		day(bob, TODAY, 3000, 2000, 100);
		day(cat, TODAY, 8000, 6000, 300);
		RacingDetailActivity a = openDetail(rid);
		String rows = rows(a, R.id.listview_racing_detail);
		assertTrue(rows, rows.contains("1 cat 8000步") && rows.contains("2 bob 3000步"));
		assertEquals("发起人：bob", text(a, R.id.racing_detail_item_head_Sponsor));
		assertEquals("竞赛时间：5天", text(a, R.id.racing_detail_item_racing_time));
		assertTrue(text(a, R.id.racing_detail_item_head_time_start_end).startsWith(ago(1).replace('-', '/') + "-"));
		assertTrue(a.findViewById(R.id.racing_detail_item_progress).getLayoutParams().width > 0);

		post("/races/join-race", "uid", me, "rid", rid);
		pull(a.findViewById(R.id.listview_racing_detail));
		waitFor(() -> count(a, R.id.listview_racing_detail) == 3);
		a.findViewById(R.id.detail_more_id).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.detail_load_id).getVisibility());
		waitFor(() -> a.findViewById(R.id.detail_load_id).getVisibility() == View.GONE);
		assertEquals(3, count(a, R.id.listview_racing_detail));
	}

	@Test
	public void joinRace() throws Exception {
		String rid = race(bob, "周赛", "2", null);
		RacingDetailActivity a = openDetail(rid);
		a.findViewById(R.id.title_bar_right_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定加入该竞赛？", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast("加入竞赛成功"));
		assertEquals("2", show(rid).getString("actNum"));
	}

	@Test
	public void teamMembersAndJoinTeam() throws Exception {
		String rid = race(bob, "团战", "1", TEAMS);
		post("/races/join-race", "uid", cat, "rid", rid, "gnum", "1");
		day(cat, TODAY, 8000, 6000, 300);
		RacingDetailActivity a = openDetail(rid);
		assertTrue(rows(a, R.id.listview_racing_detail).contains("蓝队 300大卡"));
		((ListView) a.findViewById(R.id.listview_racing_detail)).performItemClick(null, 2, 2);
		RacingDetailTeamSubActivity team = Robolectric.buildActivity(RacingDetailTeamSubActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("蓝队", text(team, R.id.title_bar_center_text));
		waitFor(() -> rows(team, R.id.listview_racing_detail_team_sub).contains("1 cat 300大卡"));

		team.findViewById(R.id.title_bar_right_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast("加入团队竞赛成功"));
		pull(team.findViewById(R.id.listview_racing_detail_team_sub));
		waitFor(() -> count(team, R.id.listview_racing_detail_team_sub) == 2);
		assertTrue(rows(team, R.id.listview_racing_detail_team_sub).contains("2 me 0大卡"));
	}

	@Test
	public void memberValueFollowsRaceMode() throws Exception {
		day(bob, TODAY, 5000, 2500, 120);
		String[] shown = { "120大卡", "5000步", "2.5公里" };
		for (int mode = 1; mode <= 3; mode++) {
			RacingDetailActivity a = openDetail(race(bob, "赛" + mode, "" + mode, null));
			assertTrue(rows(a, R.id.listview_racing_detail).contains("bob " + shown[mode - 1]));
		}
		// a steps team race marks its team rows with the steps icon
		RacingDetailActivity team = openDetail(race(bob, "团战", "2", TEAMS));
		ListView list = team.findViewById(R.id.listview_racing_detail);
		View unit = data(list).getView(0, null, list).findViewById(R.id.race_detail_team_item_cal_step_dis);
		assertEquals(team.getDrawable(R.drawable.model_steps_icon).getConstantState(), unit.getBackground().getConstantState());
	}

	@Test
	public void teamRaceJoinAsksForTeam() throws Exception {
		String rid = race(bob, "团战", "1", TEAMS);
		RacingDetailActivity a = openDetail(rid);
		a.findViewById(R.id.title_bar_right_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择一个团队，进入团队界面，再加入该竞赛", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0", show(rid).getString("actNum"));
	}

	@Test
	public void createRefusesEmptyName() throws Exception {
		CreateNewRaceActivity a = Robolectric.buildActivity(CreateNewRaceActivity.class).setup().get();
		a.findViewById(R.id.new_race_confirm_btn).performClick();
		assertEquals("竞赛名称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(0, new JSONArray(post("/races/info")).length());
	}

	// ---- helpers

	/** loopj 1.4.4 holds its callbacks only weakly (its issue #453): the run keeps them from the GC. */
	@Implements(AsyncHttpResponseHandler.class)
	public static class KeptCallback {
		static final List<Object> KEPT = new ArrayList<Object>();
		@RealObject AsyncHttpResponseHandler real;

		@Implementation
		protected void __constructor__() {
			KEPT.add(real);
			Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
		}
	}

	private static String race(String uid, String title, String mode, String teams) throws Exception {
		String path = teams == null ? "/races/create" : "/races/create-group";
		return new JSONObject(post(path, "uid", uid, "startdate", TODAY, "acttitle", title, "actday", "5",
				"actmodel", mode, "actimg", "race1", "group", teams == null ? "" : teams)).getString("rid");
	}

	private static JSONObject show(String rid) throws Exception {
		return new JSONObject(post("/races/info-show", "rid", rid, "rct", "10"));
	}

	/** The detail screen opened as the races list opens it: with the race parsed by the app. */
	private static RacingDetailActivity openDetail(String rid) throws Exception {
		RacingFragment parser = new RacingFragment();
		parser.parseRaces(new JSONArray(post("/races/info")));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RacingDetailActivity.class);
		for (Object race : parser.raceList) {
			if (String.valueOf(((StepRecord) race).getRaceId()).equals(rid)) {
				i.putExtra("raceEntity", (StepRecord) race);
			}
		}
		RacingDetailActivity a = Robolectric.buildActivity(RacingDetailActivity.class, i).setup().get();
		waitFor(() -> count(a, R.id.listview_racing_detail) > 0);
		return a;
	}
}
