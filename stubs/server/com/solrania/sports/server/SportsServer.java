/*
 * Stand-in for the app's server, in memory: a small HTTP server on the JDK's com.sun.net.httpserver,
 * started in-process on a loopback port by the start and the tests. It keeps accounts, profiles,
 * avatars, bindings, targets, day and sleep data, friends, requests, races, teams and notices, and
 * answers each path with the fields and codes that its caller in the app reads; a race's picture is
 * answered as an address here, served from the app's raceImg assets.
 */
package com.solrania.sports.server;

import com.solrania.sports.utils.HttpHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.james.mime4j.parser.AbstractContentHandler;
import org.apache.james.mime4j.parser.MimeStreamParser;
import org.apache.james.mime4j.stream.BodyDescriptor;
import org.apache.james.mime4j.stream.Field;
import org.apache.james.mime4j.stream.MimeConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance answers every path through handle. All state lives in the maps below, and handle
 * and reset are synchronized on the instance, so requests from the HttpServer's threads run one at
 * a time against it.
 */
public class SportsServer implements HttpHandler {

	/**
	 * Shared by start: the first call builds and binds the server, and later calls reuse it and
	 * only publish its address again.
	 */
	private static SportsServer instance;
	private HttpServer http;
	private String url;

	/**
	 * One account. The string fields hold values as sent and answered, with the defaults a new
	 * user reports before saving a profile. days is keyed by yyyy-MM-dd date, so it can be walked
	 * in date order. sleeps is keyed by start|wake time, so uploading the same night again
	 * replaces it. friends holds user ids, which friendRequest keeps mutual.
	 */
	static class User {
		int id;
		String account, pwd, name, sex = "1", weight = "60", heigh = "170", birthday = "1990-01-01";
		String taskStatus = "2", taskValue = "70000", hid, bdtime;
		byte[] avatar;
		String avatarType;
		TreeMap<String, Day> days = new TreeMap<String, Day>();
		Map<String, JSONObject> sleeps = new HashMap<String, JSONObject>();
		Set<Integer> friends = new LinkedHashSet<Integer>();
	}

	/**
	 * One uploaded day. bid is its id for sports-data-show, data is the uploaded JSON kept whole,
	 * and b, m and k are its steps, metres and kcal rounded to ints for the sums.
	 */
	static class Day {
		int bid;
		String date;
		JSONObject data;
		int b, m, k;
	}

	/**
	 * start and end are epoch seconds, with end being start plus actDay whole days. firstDay and
	 * lastDay are the yyyy-MM-dd bounds of the days counted. groups holds {name, colour} pairs,
	 * and only more than one group makes a team race. members maps user id to group index, or -1
	 * in an individual race, in join order.
	 */
	static class Race {
		int id, creator, actDay, actModel;
		long start, end;
		String title, img, firstDay, lastDay;
		List<String[]> groups = new ArrayList<String[]>();
		Map<Integer, Integer> members = new LinkedHashMap<Integer, Integer>();
	}

	/**
	 * A pending notice to user 'to'. rid 0 is a friend request and any other rid is an invitation
	 * to that race; race ids start at 1, so 0 never names a race.
	 */
	static class Notice {
		int from, to, rid;
	}

	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/**
	 * Index of every user's current Day by bid. upData keeps it in step with User.days by dropping
	 * the bid of a replaced day.
	 */
	private final Map<Integer, Day> daysByBid = new HashMap<Integer, Day>();
	private final Map<Integer, Race> races = new LinkedHashMap<Integer, Race>();
	private final List<Notice> notices = new ArrayList<Notice>();
	/**
	 * Ids for users, days and races, each counting from 1 after reset and not reused within a run.
	 */
	private int nextUid, nextBid, nextRid;

	/**
	 * Binds port 0 so the OS picks a free loopback port. Every call publishes the base address to
	 * HttpHelper.server and the sports.server property, so later callers see the same address. A
	 * bind failure surfaces as IllegalStateException.
	 */
	public static synchronized SportsServer start() {
		if (instance == null) {
			try {
				SportsServer s = new SportsServer();
				// Without this the counters would start at 0, and a race with id 0 would be read
				// as a friend request by the notice code.
				s.reset();
				s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				s.http.createContext("/", s);
				s.http.start();
				s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
				instance = s;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		HttpHelper.server = instance.url;
		System.setProperty("sports.server", instance.url);
		return instance;
	}

	public String url() {
		return url;
	}

	/**
	 * Clears all data and restarts ids at 1 but keeps the running server and its port, so tests
	 * can start from empty between cases.
	 */
	public synchronized void reset() {
		users.clear();
		daysByBid.clear();
		races.clear();
		notices.clear();
		nextUid = 1;
		nextBid = 1;
		nextRid = 1;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		// Paths fall into three kinds: race pictures from the assets folder, avatars from memory,
		// and everything else, which is parsed into a parameter map and answered as JSON. Any
		// exception while answering becomes an err body with code 500, sent with the status set so
		// far.
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			// For /avatars/7.jpg the owner is user 7, read from all the digits of the path. A path
			// of another shape leaves the owner null, and the avatar branch answers that with 404.
			// headUrl's 0.jpg finds no user, since ids start at 1.
			User avatarOwner = path.matches("/avatars/\\d+\\.jpg") ? users.get(
					Integer.parseInt(path.replaceAll("\\D", ""))) : null;
			// The path is resolved relative to the working directory. A picture that is not found
			// there falls through to answer, which replies with a JSON error.
			File picture = new File("src/main/assets", path);
			if (path.startsWith("/raceImg/") && picture.isFile()) {
				out = Files.readAllBytes(picture.toPath());
				type = "image/png";
			} else if (path.startsWith("/avatars/")) {
				if (avatarOwner == null || avatarOwner.avatar == null) {
					status = 404;
					out = new byte[0];
				} else {
					out = avatarOwner.avatar;
					type = avatarOwner.avatarType;
				}
			} else {
				Map<String, String> p = new HashMap<String, String>();
				// file[0] receives an uploaded file's bytes and file[1] its MIME type. Both stay
				// null unless a multipart body carries a file part.
				byte[][] file = new byte[2][];
				byte[] body = readAll(ex.getRequestBody());
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.startsWith("multipart/")) {
					parseMultipart(ct, body, p, file);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), p);
				}
				// Query parameters are parsed after the body, so a name present in both takes the
				// query's value.
				parseForm(ex.getRequestURI().getRawQuery(), p);
				out = answer(path, p, file).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			out = err("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpExchange there is no body, which is how the empty 404 for a
		// missing avatar is sent.
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/**
	 * Paths that need no user are matched first, and then rid and uid are looked up once for the
	 * rest. When uid is missing, non-numeric or unknown, the answer is err 100 before the path is
	 * checked, so even an unknown path without a valid uid gets 100 rather than 404.
	 */
	private Object answer(String path, Map<String, String> p, byte[][] file) throws JSONException {
		if (path.equals("/users/register")) {
			return register(p);
		} else if (path.equals("/users/login")) {
			return login(p);
		} else if (path.equals("/friends/search")) {
			return search(p.get("uname"));
		} else if (path.equals("/races/info")) {
			return allRaces(num(p.get("rct"), 0));
		}
		// num gives -1 for a missing rid, and no race has id -1, so race is null then.
		Race race = races.get(num(p.get("rid"), -1));
		if (path.equals("/races/info-show")) {
			// rct defaults to 10 here, so the ranking lists the top ten unless asked otherwise.
			// gnum below defaults to -1, which ranks every member.
			return race == null ? err("301", "竞赛不存在") : raceShow(race, num(p.get("rct"), 10));
		} else if (path.equals("/races/info-group-show")) {
			return race == null ? err("301", "竞赛不存在") : ranking(race, num(p.get("gnum"), -1), 0);
		}
		User u = users.get(num(p.get("uid"), -1));
		if (u == null) {
			return err("100", "用户不存在");
		} else if (path.equals("/users/info-save")) {
			return saveInfo(u, p, file);
		} else if (path.equals("/users/target")) {
			u.taskStatus = p.get("taskstatus");
			u.taskValue = p.get("taskvalue");
			return code("9");
		} else if (path.equals("/users/bind-hard")) {
			return bind(u, p.get("hid"));
		} else if (path.equals("/users/remove-hard")) {
			if (u.hid == null) {
				return err("202", "没有绑定的设备");
			}
			u.hid = null;
			u.bdtime = null;
			return code("13");
		} else if (path.equals("/datas/up-data")) {
			return upData(u, p);
		} else if (path.equals("/datas/up-sleep-data")) {
			// sdata is a JSON array of nights, each stored under its st and wt text, so the same
			// night uploaded again replaces the stored one. A malformed sdata throws, and handle
			// answers err 500.
			JSONArray sleeps = new JSONArray(p.get("sdata"));
			for (int i = 0; i < sleeps.length(); i++) {
				JSONObject s = sleeps.getJSONObject(i);
				u.sleeps.put(s.optString("st") + "|" + s.optString("wt"), s);
			}
			return code("12");
		} else if (path.equals("/users/sports-data")) {
			return sportsData(u, num(p.get("dct"), 30));
		} else if (path.equals("/users/sleep-data")) {
			return sleepData(u, num(p.get("dct"), 30));
		} else if (path.equals("/users/sports-data-show")) {
			Day d = daysByBid.get(num(p.get("sid"), -1));
			// Answers a copy of the stored upload with key a set to the day's date, leaving the
			// stored JSON unchanged.
			return d == null ? err("401", "没有该天的运动数据") : new JSONObject(d.data.toString()).put("a", d.date);
		} else if (path.equals("/friends/show")) {
			JSONArray a = new JSONArray();
			// Friend ids are only added for existing users, and no user is removed except by
			// reset, which clears the friend sets along with them.
			for (int f : u.friends) {
				a.put(friendJson(users.get(f)));
			}
			return a;
		} else if (path.equals("/friends/recommend")) {
			return recommend(u, num(p.get("fct"), 0));
		} else if (path.equals("/friends/reqs")) {
			return friendRequest(u, users.get(num(p.get("fid"), -1)), p);
		} else if (path.equals("/races/create") || path.equals("/races/create-group")) {
			return createRace(u, p, path.endsWith("group"));
		} else if (path.equals("/races/challenge-race")) {
			User c = users.get(num(p.get("cuid"), -1));
			if (race == null || c == null) {
				return err(race == null ? "301" : "100", race == null ? "竞赛不存在" : "好友不存在");
			}
			// An identical pending invitation is not added again, so inviting twice leaves one
			// notice.
			notice(u.id, c.id, race.id);
			return code("11");
		} else if (path.equals("/races/join-race")) {
			return join(u, race, p.get("gnum"));
		} else if (path.equals("/races/info-mine")) {
			return myRaces(u);
		} else if (path.equals("/notice/show")) {
			// Each notice to this user whose sender still exists goes to req when its rid names no
			// race (a friend request, rid 0) and to inv otherwise.
			JSONArray req = new JSONArray(), inv = new JSONArray();
			for (Notice n : notices) {
				User from = users.get(n.from);
				if (n.to != u.id || from == null) {
					continue;
				}
				JSONObject o = new JSONObject().put("head_url", headUrl(from)).put("name", from.name);
				Race r = races.get(n.rid);
				if (r == null) {
					req.put(o.put("flower_id", "" + from.id));
				} else {
					inv.put(o.put("fromuser_id", "" + from.id).put("act_id", "" + r.id)
							.put("dateDpt", status(r)).put("racename", r.title));
				}
			}
			return new JSONObject().put("datareq", req).put("datainv", inv);
		}
		return err("404", "未知的请求: " + path);
	}

	// ---- accounts and profile

	private Object register(Map<String, String> p) throws JSONException {
		// uaccount must be non-empty and upwd present, though it may be empty. The first account
		// with a given text wins, and later ones get 101. Without uname, the account doubles as
		// the display name.
		String account = p.get("uaccount");
		if (account == null || account.length() == 0 || p.get("upwd") == null) {
			return err("103", "账号和密码不能为空");
		}
		if (byAccount(account) != null) {
			return err("101", "该账号已被注册");
		}
		User u = new User();
		// The id is assigned only after the checks pass, so a rejected registration uses none.
		u.id = nextUid++;
		u.account = account;
		u.pwd = p.get("upwd");
		u.name = p.containsKey("uname") ? p.get("uname") : account;
		users.put(u.id, u);
		return code("0").put("uid", "" + u.id);
	}

	/**
	 * An unknown account is reported before a wrong password. bind is empty or holds the one bound
	 * device, and ids go out as strings.
	 */
	private Object login(Map<String, String> p) throws JSONException {
		User u = byAccount(p.get("uaccount"));
		if (u == null) {
			return err("104", "账号不存在");
		}
		// u.pwd is never null, because register rejects a missing upwd.
		if (!u.pwd.equals(p.get("upwd"))) {
			return err("102", "密码错误");
		}
		JSONArray bind = new JSONArray();
		if (u.hid != null) {
			bind.put(new JSONObject().put("hard_type", "11").put("pedcode", u.hid).put("bdtime", u.bdtime));
		}
		JSONArray task = new JSONArray().put(new JSONObject().put("taskStaus", u.taskStatus)
				.put("taskValue", u.taskValue));
		return code("6").put("uid", "" + u.id).put("uname", u.name).put("sex", u.sex)
				.put("weight", u.weight).put("heigh", u.heigh).put("birthday", u.birthday)
				.put("head_url", headUrl(u)).put("bind", bind).put("taskget", task);
	}

	private Object saveInfo(User u, Map<String, String> p, byte[][] file) throws JSONException {
		// Each profile field changes only when its parameter was sent. The avatar changes only
		// when a non-empty file part came with the request, and its MIME type is kept so it can be
		// served back.
		u.name = p.containsKey("uname") ? p.get("uname") : u.name;
		u.heigh = p.containsKey("heigh") ? p.get("heigh") : u.heigh;
		u.weight = p.containsKey("weight") ? p.get("weight") : u.weight;
		u.sex = p.containsKey("sex") ? p.get("sex") : u.sex;
		u.birthday = p.containsKey("birthday") ? p.get("birthday") : u.birthday;
		if (file[0] != null && file[0].length > 0) {
			u.avatar = file[0];
			u.avatarType = new String(file[1], StandardCharsets.UTF_8);
		}
		return code("1");
	}

	/**
	 * A device id belongs to at most one user. Binding the same id to its own user just refreshes
	 * bdtime to today, and binding another id replaces the old one.
	 */
	private Object bind(User u, String hid) throws JSONException {
		if (hid == null || hid.length() == 0) {
			return err("203", "设备编号为空");
		}
		for (User o : users.values()) {
			if (o != u && hid.equals(o.hid)) {
				return err("201", "该设备已被其他用户绑定");
			}
		}
		u.hid = hid;
		u.bdtime = today();
		return code("7");
	}

	// ---- day and sleep data

	private Object upData(User u, Map<String, String> p) throws JSONException {
		// filedata must parse as a JSON object, or err 402 follows.
		JSONObject data;
		try {
			data = new JSONObject(p.get("filedata"));
		} catch (Exception e) {
			return err("402", "数据格式错误");
		}
		// The date parameter is used when it has at least 10 characters, else the data's a field.
		// String.valueOf turns a missing date into the text null, only four characters long, so
		// the a field is used then.
		String date = String.valueOf(p.get("date")).length() >= 10 ? p.get("date") : data.optString("a");
		if (date.length() < 10) {
			return err("403", "日期格式错误");
		}
		Day d = new Day();
		d.bid = nextBid++;
		// Only the first 10 characters, the yyyy-MM-dd part of a date-time, are kept.
		d.date = date.substring(0, 10);
		d.data = data;
		// Values are rounded, so a b of 1234.6 becomes 1235; a missing or non-numeric one counts
		// as 0.
		d.b = round(data.optString("b"));
		d.m = round(data.optString("m"));
		d.k = round(data.optString("k"));
		// A second upload for the same date replaces the first. Its old bid is dropped from the
		// index, so sports-data-show no longer finds it, and the new day gets a fresh bid.
		Day old = u.days.put(d.date, d);
		if (old != null) {
			daysByBid.remove(old.bid);
		}
		daysByBid.put(d.bid, d);
		return code("8").put("bid", "" + d.bid);
	}

	/**
	 * Newest days first, at most dct of them; a dct of 0 or less lists all.
	 */
	private Object sportsData(User u, int dct) throws JSONException {
		JSONArray a = new JSONArray();
		for (Day d : u.days.descendingMap().values()) {
			if (dct > 0 && a.length() >= dct) {
				break;
			}
			a.put(new JSONObject().put("pedID", "" + d.bid).put("pedtime", d.date + " 00:00:00")
					.put("steps", "" + d.b).put("distance", "" + d.m).put("calorie", "" + d.k));
		}
		return new JSONObject().put("taskStaus", u.taskStatus).put("taskValue", u.taskValue)
				.put("sportdata", a);
	}

	/**
	 * Nights are re-keyed by wake time followed by their original key, so they sort by wt as text
	 * and nights with equal wt stay distinct. Walking newest first, dct limits distinct wake
	 * dates, not nights: with dct 1, every night that woke on the latest wake date is returned.
	 */
	private Object sleepData(User u, int dct) throws JSONException {
		TreeMap<String, JSONObject> byWake = new TreeMap<String, JSONObject>();
		for (Map.Entry<String, JSONObject> e : u.sleeps.entrySet()) {
			byWake.put(e.getValue().optString("wt") + "|" + e.getKey(), e.getValue());
		}
		Set<String> dayCount = new LinkedHashSet<String>();
		JSONArray a = new JSONArray();
		for (JSONObject s : byWake.descendingMap().values()) {
			String wt = s.optString("wt");
			dayCount.add(wt.length() >= 10 ? wt.substring(0, 10) : wt);
			if (dct > 0 && dayCount.size() > dct) {
				break;
			}
			a.put(new JSONObject().put("sep", s.optString("ht", "0")).put("gobed", s.optString("st"))
					.put("wakeup", wt));
		}
		return a;
	}

	/** Steps, metres and kcal of a user, summed over the days from first to last (inclusive). */
	private int[] totals(User u, String first, String last) {
		// Dates compare as yyyy-MM-dd strings, whose text order is date order, and both ends are
		// included. A user with no days in the range gets zeros.
		int[] t = new int[3];
		for (Day d : u.days.subMap(first, true, last, true).values()) {
			t[0] += d.b;
			t[1] += d.m;
			t[2] += d.k;
		}
		return t;
	}

	// ---- friends

	private JSONObject friendJson(User f) throws JSONException {
		// A friend's numbers are only the day filed under the server's current date.
		int[] t = totals(f, today(), today());
		return new JSONObject().put("head_url", headUrl(f)).put("sex", f.sex).put("user_id", "" + f.id)
				.put("m", "" + t[1]).put("b", "" + t[0]).put("k", "" + t[2]).put("name", f.name);
	}

	/**
	 * Substring match on display name over all users, the searcher included. An empty or missing
	 * name matches nobody, and an empty result becomes err 501 rather than an empty array.
	 */
	private Object search(String name) throws JSONException {
		JSONArray a = new JSONArray();
		for (User f : users.values()) {
			if (name != null && name.length() > 0 && f.name != null && f.name.contains(name)) {
				a.put(friendJson(f));
			}
		}
		return a.length() == 0 ? err("501", "没有找到该用户") : a;
	}

	/**
	 * Candidates are users who are neither this user nor a friend, in registration order, and the
	 * first 'from' of them are skipped. With from 2 and candidates A, B, C and D, the result is C
	 * and D.
	 */
	private JSONArray recommend(User u, int from) throws JSONException {
		JSONArray a = new JSONArray();
		int i = 0;
		for (User f : users.values()) {
			if (f == u || u.friends.contains(f.id)) {
				continue;
			}
			if (i++ >= from) {
				a.put(friendJson(f));
			}
		}
		return a;
	}

	/**
	 * With accept=1, u confirms a request from f; otherwise u sends a request to f.
	 */
	private Object friendRequest(User u, User f, Map<String, String> p) throws JSONException {
		if (f == null) {
			return err("100", "用户不存在");
		}
		if ("1".equals(p.get("accept"))) {
			// Accepting succeeds when a friend request from f is pending, or when they are already
			// friends, in which case the add just repeats.
			boolean found = u.friends.contains(f.id);
			for (Notice n : notices) {
				found |= n.rid == 0 && n.from == f.id && n.to == u.id;
			}
			if (!found) {
				return err("503", "没有该好友请求");
			}
			// Removes pending friend requests in both directions, so a crossed request from u to f
			// does not linger once they are friends.
			for (Iterator<Notice> it = notices.iterator(); it.hasNext();) {
				Notice n = it.next();
				if (n.rid == 0 && (n.from == f.id && n.to == u.id || n.from == u.id && n.to == f.id)) {
					it.remove();
				}
			}
			u.friends.add(f.id);
			f.friends.add(u.id);
			return code("5");
		}
		if (f == u) {
			return err("504", "不能添加自己为好友");
		}
		if (u.friends.contains(f.id)) {
			return err("502", "你们已经是好友了");
		}
		notice(u.id, f.id, 0);
		return code("4");
	}

	/**
	 * A notice is not added when one with the same sender, receiver and race is already pending,
	 * so repeated requests or invitations collapse to one.
	 */
	private void notice(int from, int to, int rid) {
		for (Notice n : notices) {
			if (n.from == from && n.to == to && n.rid == rid) {
				return;
			}
		}
		Notice n = new Notice();
		n.from = from;
		n.to = to;
		n.rid = rid;
		notices.add(n);
	}

	// ---- races

	private Object createRace(User u, Map<String, String> p, boolean team) throws JSONException {
		// startdate is parsed as yyyy-MM-dd in the JVM's default time zone, with slashes accepted
		// as separators. A missing or unparseable date gives err 302.
		Race r = new Race();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			r.start = f.parse(p.get("startdate").replace('/', '-')).getTime() / 1000;
		} catch (Exception e) {
			return err("302", "开始日期格式错误");
		}
		Matcher m = Pattern.compile("\\d+").matcher(String.valueOf(p.get("actday")));
		// The first run of digits is used: an actday of '7 days' gives 7, and one with no digits
		// gives 5. actmodel likewise defaults to 2.
		r.actDay = m.find() ? Integer.parseInt(m.group()) : 5;
		m = Pattern.compile("\\d+").matcher(String.valueOf(p.get("actmodel")));
		r.actModel = m.find() ? Integer.parseInt(m.group()) : 2;
		// end is the start of the day after the last one. With actDay 5, end is start + 432000
		// seconds, and lastDay, formatted from end minus one day, is the fifth day.
		r.end = r.start + r.actDay * 86400L;
		r.firstDay = f.format(new Date(r.start * 1000));
		r.lastDay = f.format(new Date((r.end - 86400) * 1000));
		r.title = p.get("acttitle");
		// img names a picture under raceImg that raceJson turns into a URL; 0 is used when none is
		// given.
		r.img = p.containsKey("actimg") ? p.get("actimg") : "0";
		r.creator = u.id;
		if (team) {
			// group is a JSON array of {gname, gcolor}; a group without gcolor gets its 1-based
			// position as colour. The creator of a team race is not made a member.
			JSONArray g = new JSONArray(p.get("group"));
			for (int i = 0; i < g.length(); i++) {
				JSONObject o = g.getJSONObject(i);
				r.groups.add(new String[] { o.optString("gname"), o.optString("gcolor", "" + (i + 1)) });
			}
		} else {
			// The creator joins an individual race at once, with group -1.
			r.members.put(u.id, -1);
		}
		// The id is taken last, so a rejected start date uses none.
		r.id = nextRid++;
		races.put(r.id, r);
		return code("0").put("rid", "" + r.id);
	}

	/**
	 * The checks run in order: race exists, user not already a member, race not ended, and a valid
	 * team index when the race has teams. In an individual race gnum is ignored and -1 is stored.
	 */
	private Object join(User u, Race r, String gnum) throws JSONException {
		if (r == null) {
			return err("301", "竞赛不存在");
		}
		int g = num(gnum, -1);
		if (r.members.containsKey(u.id)) {
			return err("303", "您已经加入该竞赛");
		} else if (System.currentTimeMillis() / 1000 >= r.end) {
			return err("304", "该竞赛已结束");
		} else if (r.groups.size() > 1 && (g < 0 || g >= r.groups.size())) {
			return err("305", "请选择一个团队");
		}
		r.members.put(u.id, r.groups.size() > 1 ? g : -1);
		// Joining clears every invitation to this race sent to the user, whoever sent it.
		for (Iterator<Notice> it = notices.iterator(); it.hasNext();) {
			Notice n = it.next();
			if (n.to == u.id && n.rid == r.id) {
				it.remove();
			}
		}
		return code("10");
	}

	/**
	 * Whole days are rounded up: 1 second or exactly 86400 seconds before start gives 1 day, and
	 * 86401 gives 2. The days left before end are rounded the same way.
	 */
	private String status(Race r) {
		long now = System.currentTimeMillis() / 1000;
		if (now < r.start) {
			return (r.start - now + 86399) / 86400 + "天后开始";
		}
		return now < r.end ? "剩余" + (r.end - now + 86399) / 86400 + "天" : "已结束";
	}

	/**
	 * actType is 2 only for a race with more than one group; ids and times go out as strings.
	 */
	private JSONObject raceJson(Race r) throws JSONException {
		return new JSONObject().put("act_id", "" + r.id).put("startDate", "" + r.start)
				.put("endDate", "" + r.end).put("actImg", url + "/raceImg/" + r.img + ".png").put("isDel", "0")
				.put("actTitle", r.title).put("actNum", "" + r.members.size())
				.put("actDay", "" + r.actDay).put("actModel", "" + r.actModel)
				.put("dateDpt", status(r)).put("actType", r.groups.size() > 1 ? "2" : "1");
	}

	/**
	 * Newest race first (highest id, since races keeps creation order), at most rct of them; an
	 * rct of 0 or less lists all.
	 */
	private JSONArray allRaces(int rct) throws JSONException {
		JSONArray a = new JSONArray();
		List<Race> list = new ArrayList<Race>(races.values());
		for (int i = list.size() - 1; i >= 0 && (rct <= 0 || a.length() < rct); i--) {
			a.put(raceJson(list.get(i)));
		}
		return a;
	}

	/**
	 * actModel 1 ranks by kcal, 3 by metres, and any other value, including the default 2, by
	 * steps.
	 */
	private int metric(Race r, int[] t) {
		return r.actModel == 1 ? t[2] : r.actModel == 3 ? t[1] : t[0];
	}

	/** The race's members (of group gnum, or all when -1), best first, at most rct (all when 0). */
	private JSONArray ranking(Race r, int gnum, int rct) throws JSONException {
		// Collects the members of group gnum, or all for -1, with their totals over the race days.
		// Each round then picks the highest metric, and because only a strictly greater value
		// replaces best, ties go to the member who joined earlier.
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Map.Entry<Integer, Integer> e : r.members.entrySet()) {
			if (gnum < 0 || e.getValue() == gnum) {
				rows.add(new Object[] { users.get(e.getKey()), totals(users.get(e.getKey()), r.firstDay, r.lastDay) });
			}
		}
		JSONArray a = new JSONArray();
		while (!rows.isEmpty() && (rct <= 0 || a.length() < rct)) {
			Object[] best = rows.get(0);
			for (Object[] row : rows) {
				best = metric(r, (int[]) row[1]) > metric(r, (int[]) best[1]) ? row : best;
			}
			rows.remove(best);
			User m = (User) best[0];
			int[] t = (int[]) best[1];
			a.put(new JSONObject().put("head_url", headUrl(m)).put("sex", m.sex).put("user_id", "" + m.id)
					.put("name", m.name).put("freeze", "" + t[2]).put("steps", "" + t[0])
					.put("distance", "" + t[1]));
		}
		return a;
	}

	/** The race's teams, best first (empty for an individual race). */
	private JSONArray groupRanking(Race r) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// The condition skips an individual race or one with a single group entirely, which gives
		// an empty list.
		for (int g = 0; r.groups.size() > 1 && g < r.groups.size(); g++) {
			int count = 0;
			for (Map.Entry<Integer, Integer> e : r.members.entrySet()) {
				// A team's score is the sum of its members' metrics over the race days.
				count += e.getValue() == g ? metric(r, totals(users.get(e.getKey()), r.firstDay, r.lastDay)) : 0;
			}
			list.add(new JSONObject().put("gnum", g).put("gname", r.groups.get(g)[0])
					.put("gcolor", r.groups.get(g)[1]).put("gcount", "" + count));
		}
		JSONArray groups = new JSONArray();
		while (!list.isEmpty()) {
			JSONObject best = list.get(0);
			for (JSONObject o : list) {
				// Only a strictly greater count replaces best, so ties keep the lower-numbered
				// group first.
				best = o.getInt("gcount") > best.getInt("gcount") ? o : best;
			}
			list.remove(best);
			groups.put(best);
		}
		return groups;
	}

	private JSONObject raceShow(Race r, int rct) throws JSONException {
		// maxGroup is at least 1, so an individual race reports one group. Ntime is the server's
		// current epoch seconds, as a number.
		return new JSONObject().put("name", users.get(r.creator).name).put("actNum", "" + r.members.size())
				.put("Ntime", System.currentTimeMillis() / 1000)
				.put("maxGroup", "" + Math.max(1, r.groups.size())).put("actModel", "" + r.actModel)
				.put("groupdata", groupRanking(r)).put("data", ranking(r, -1, rct));
	}

	/**
	 * Lists races the user created or joined, but only joined races count toward rnum, wins and
	 * losses. For each ended race joined, the user wins when their team tops groupRanking, or in
	 * an individual race when they top ranking. rlost is ended minus wins, and rlevel rises by one
	 * per 3 wins, so 7 wins gives level 3.
	 */
	private JSONObject myRaces(User u) throws JSONException {
		JSONArray a = new JSONArray();
		int win = 0, ended = 0, num = 0;
		long now = System.currentTimeMillis() / 1000;
		for (Race r : races.values()) {
			if (!r.members.containsKey(u.id) && r.creator != u.id) {
				continue;
			}
			a.put(raceJson(r));
			if (!r.members.containsKey(u.id)) {
				continue;
			}
			num++;
			if (now >= r.end) {
				ended++;
				int mine = r.members.get(u.id);
				// mine is 0 or more only in a race with several groups, so groupRanking has a
				// first entry there. Otherwise the user is a member, so ranking has a first row.
				String top = mine >= 0 ? "" + groupRanking(r).getJSONObject(0).getInt("gnum")
						: ranking(r, -1, 1).getJSONObject(0).getString("user_id");
				win += top.equals("" + (mine >= 0 ? mine : u.id)) ? 1 : 0;
			}
		}
		// With no races at all, data is the text none rather than an empty array.
		return new JSONObject().put("rwin", "" + win).put("rnum", "" + num).put("rlost", "" + (ended - win))
				.put("rlevel", "" + (win / 3 + 1)).put("data", a.length() == 0 ? "none" : a);
	}

	// ---- helpers

	private User byAccount(String account) {
		// Exact, case-sensitive match. A null account finds nobody, since every stored account is
		// non-null.
		for (User u : users.values()) {
			if (u.account.equals(account)) {
				return u;
			}
		}
		return null;
	}

	/** Where the user's avatar is served; a file named 0 means the user has none. */
	private String headUrl(User u) {
		// No user has id 0, so the 0.jpg address answers 404 from handle.
		return url + "/avatars/" + (u.avatar == null ? 0 : u.id) + ".jpg";
	}

	private static String today() {
		// Uses the JVM's default time zone, like the dates createRace parses.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Success answers carry code, and failures carry err_code and msg instead.
	 */
	private static JSONObject code(String code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	/**
	 * Wraps JSONException so it can be called where that exception is not declared, such as
	 * handle's catch.
	 */
	private static JSONObject err(String code, String msg) {
		try {
			return new JSONObject().put("err_code", code).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null, blank or non-numeric text gives dflt; surrounding spaces are allowed.
	 */
	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/**
	 * Rounds half up, so 2.5 gives 3; null or non-numeric text gives 0.
	 */
	private static int round(String s) {
		try {
			return (int) Math.round(Double.parseDouble(s));
		} catch (Exception e) {
			return 0;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Splits on & and decodes names and values as UTF-8 form encoding, so + becomes a space. A
	 * pair without = maps its name to the empty string, and a later duplicate overwrites an
	 * earlier one: 'a=1&b&a=x+y' gives a='x y' and b=''.
	 */
	private static void parseForm(String s, Map<String, String> p) throws IOException {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (kv.length() > 0) {
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	/** Text parts go to p (UTF-8); the file part's bytes to file[0], its type to file[1]. */
	private static void parseMultipart(String ct, byte[] body, final Map<String, String> p, final byte[][] file)
			throws Exception {
		MimeStreamParser parser = new MimeStreamParser(MimeConfig.PERMISSIVE);
		parser.setContentHandler(new AbstractContentHandler() {
			String name;
			boolean isFile;

			@Override
			public void field(Field field) {
				// Only Content-Disposition is read. Its name parameter names the part, and any
				// filename= marks the part as the file whatever its name, so the last file part
				// seen wins.
				if (field.getName().equalsIgnoreCase("Content-Disposition")) {
					Matcher m = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(field.getBody());
					name = m.find() ? m.group(1) : null;
					isFile = field.getBody().contains("filename=");
				}
			}

			@Override
			public void body(BodyDescriptor bd, InputStream is) throws IOException {
				byte[] b = readAll(is);
				if (isFile) {
					file[0] = b;
					file[1] = bd.getMimeType().getBytes(StandardCharsets.UTF_8);
				} else if (name != null) {
					p.put(name, new String(b, StandardCharsets.UTF_8));
				}
			}
		});
		// mime4j parses a whole message, so a header holding the request's Content-Type, which
		// carries the boundary, is put in front of the body to make it one.
		parser.parse(new SequenceInputStream(new ByteArrayInputStream(("Content-Type: " + ct + "\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1)), new ByteArrayInputStream(body)));
	}
}
