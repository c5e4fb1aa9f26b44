package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the film page and who wants to see a film. Films are
 * the ones rooms show (LiveRooms.films, by WPWID); want records (ID, USERID, FILMID, CPTYPE,
 * ADDTIME in ms) are kept in FilmWants. Paths: /mt/film/detail (uid, filmid, rows) as MovieDetail
 * parses it: flag, film, photos (five stills), wantwatch for uid, wantcount, wantusers (the latest
 * eight, as VisitObject), newcomments (the newest rows reviews of ReviewArea) and loadmore; an
 * unknown film answers flag false with an empty film. /mt/film/setwantflag (filmid, uid, cptype,
 * flag 1 wants it, -1 no longer) answers flag and result "success". /mt/film/wanttowatchusers
 * (uid, filmid, sex "1" men or "2" women, datetype "1", "2", "3": wanted within a day, a week, a
 * month; start, rows) lists the others who want the film, the latest first, as WantsObjectList.
 * /mt/user/wanttowatch/list (uid, moreid -1 or the last ID shown, rows) is a user's list, the
 * latest first, as MyWantedList. /mt/film/comment/list (uid, filmid, moreid -1 or the last
 * CONTENTID shown, rows) pages the film's reviews as ReviewList. /mt/user/share (uid) gives the
 * points of state.reward("share") for a share, as rewardjifen.
 */
class FilmArea implements Area {
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Override
	public void register(Router router, State state) {
		router.add("/mt/film/detail", request -> detail(state, request));
		router.add("/mt/film/setwantflag", request -> setWant(state, request));
		router.add("/mt/film/wanttowatchusers", request -> wantUsers(state, request));
		router.add("/mt/user/wanttowatch/list", request -> userWants(state, request));
		router.add("/mt/film/comment/list", request -> reviews(state, request));
		router.add("/mt/user/share", request -> share(state, request));
	}

	/** The film with this WPWID, or null. */
	static JSONObject film(State state, int wpwid) {
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		return rooms.film(wpwid);
	}

	/** Whole years since BIRTHDAY ("yyyy-MM-dd"), 0 when it is unreadable. */
	private static int age(JSONObject user) {
		try {
			return Period.between(LocalDate.parse(user.getString("BIRTHDAY")), LocalDate.now()).getYears();
		} catch (DateTimeParseException | NullPointerException e) {
			return 0;
		}
	}

	/** A user's public profile as VisitObject and FriendsObject parse it. */
	private static JSONObject person(JSONObject user) {
		JSONObject item = new JSONObject(true);
		item.put("ID", user.getIntValue("ID"));
		item.put("USERID", user.getIntValue("ID"));
		item.put("USERTYPE", 0);
		item.put("USERNAME", user.getString("USERNAME"));
		item.put("REMARKNAME", "");
		item.put("SEX", user.getString("SEX"));
		item.put("AGE", age(user));
		item.put("BIRTHDAY", user.getString("BIRTHDAY"));
		item.put("HEADPIC", user.getString("HEADPIC"));
		item.put("HEADPICTHUMB", user.getString("HEADPICTHUMB"));
		item.put("DES", user.getString("DES"));
		item.put("LEVEL", user.getIntValue("LEVEL"));
		item.put("LEVELNAME", user.getString("LEVELNAME"));
		item.put("LASTCOORD", user.getString("LASTCOORD"));
		item.put("LASTLOGINTIME", String.valueOf(State.millis(user.getString("LASTLOGINTIME"))));
		return item;
	}

	private static Object detail(State state, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject film = film(state, request.intParam("filmid", 0));
		if (film == null) {
			JSONObject answer = Json.fail("影片不存在");
			answer.put("film", "");
			return answer;
		}
		int filmId = film.getIntValue("WPWID");
		JSONArray photos = new JSONArray();
		for (int i = 1; i <= 5; i++) {
			JSONObject photo = new JSONObject(true);
			photo.put("ID", filmId * 10L + i);
			photo.put("URL", state.placeholder("still" + filmId + "_" + i, 160, 100, 0x406080 + i * 0x181008));
			photos.add(photo);
		}
		List<JSONObject> wants = state.data(FilmWants.class).of(filmId, 0);
		JSONArray wantUsers = new JSONArray();
		for (JSONObject want : wants.subList(0, Math.min(8, wants.size()))) {
			JSONObject user = person(state.user(want.getIntValue("USERID")));
			user.put("VISITETIME", want.getLongValue("ADDTIME"));
			wantUsers.add(user);
		}
		List<JSONObject> reviews = ReviewArea.reviews(state, filmId);
		int rows = Math.max(1, request.intParam("rows", 10));
		JSONArray comments = new JSONArray();
		for (JSONObject review : reviews.subList(0, Math.min(rows, reviews.size()))) {
			comments.add(ReviewArea.item(state, review, uid));
		}
		JSONObject answer = Json.ok();
		answer.put("film", film);
		answer.put("photos", photos);
		answer.put("wantwatch", state.data(FilmWants.class).find(uid, filmId) != null);
		answer.put("wantcount", String.valueOf(wants.size()));
		answer.put("wantusers", wantUsers);
		answer.put("newcomments", comments);
		answer.put("loadmore", reviews.size() > rows);
		return answer;
	}

	private static Object setWant(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		JSONObject film = film(state, request.intParam("filmid", 0));
		if (user == null || film == null) {
			JSONObject answer = Json.fail(user == null ? "用户不存在" : "影片不存在");
			answer.put("result", "fail");
			return answer;
		}
		FilmWants wants = state.data(FilmWants.class);
		JSONObject want = wants.find(user.getIntValue("ID"), film.getIntValue("WPWID"));
		if (request.intParam("flag", 1) == -1) {
			wants.list.remove(want);
		} else if (want == null) {
			wants.add(user.getIntValue("ID"), film.getIntValue("WPWID"), request.intParam("cptype", 0));
		}
		JSONObject answer = Json.ok();
		answer.put("result", "success");
		return answer;
	}

	private static Object wantUsers(State state, Request request) {
		int uid = request.intParam("uid", 0);
		String sex = request.param("sex", "");
		int dateType = request.intParam("datetype", 0);
		long since = dateType == 1 ? DAY : dateType == 2 ? 7 * DAY : dateType == 3 ? 30 * DAY : Long.MAX_VALUE;
		long now = System.currentTimeMillis();
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject want : state.data(FilmWants.class).of(request.intParam("filmid", 0), 0)) {
			JSONObject user = state.user(want.getIntValue("USERID"));
			if (user.getIntValue("ID") == uid || now - want.getLongValue("ADDTIME") > since) {
				continue;
			}
			if (("1".equals(sex) && !"男".equals(user.getString("SEX"))) || ("2".equals(sex) && !"女".equals(user.getString("SEX")))) {
				continue;
			}
			users.add(user);
		}
		int start = Math.min(users.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(users.size(), start + Math.max(1, request.intParam("rows", 15)));
		JSONArray items = new JSONArray();
		for (JSONObject user : users.subList(start, end)) {
			items.add(person(user));
		}
		JSONObject answer = Json.ok();
		answer.put("wantusers", items);
		answer.put("loadmore", end < users.size());
		return answer;
	}

	private static Object userWants(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		int moreId = request.intParam("moreid", -1);
		int rows = Math.max(1, request.intParam("rows", 20));
		List<JSONObject> wants = state.data(FilmWants.class).of(0, uid);
		if (moreId != -1) {
			wants.removeIf(want -> want.getIntValue("ID") >= moreId);
		}
		JSONArray data = new JSONArray();
		for (JSONObject want : wants.subList(0, Math.min(rows, wants.size()))) {
			JSONObject film = film(state, want.getIntValue("FILMID"));
			JSONObject item = new JSONObject(true);
			item.put("ID", want.getIntValue("ID"));
			item.put("FILMID", want.getIntValue("FILMID"));
			item.put("ADDTIME", want.getLongValue("ADDTIME"));
			for (String key : new String[] { "NAME", "SPHOTO", "DIRECTOR", "MP", "SHOWDATE", "SORT" }) {
				item.put(key, film.getString(key));
			}
			data.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("result", "success");
		answer.put("data", data);
		answer.put("loadmore", wants.size() > rows);
		return answer;
	}

	private static Object reviews(State state, Request request) {
		int uid = request.intParam("uid", 0);
		int moreId = request.intParam("moreid", -1);
		int rows = Math.max(1, request.intParam("rows", 10));
		List<JSONObject> reviews = ReviewArea.reviews(state, request.intParam("filmid", 0));
		if (moreId != -1) {
			reviews.removeIf(review -> review.getIntValue("ID") >= moreId);
		}
		JSONArray data = new JSONArray();
		for (JSONObject review : reviews.subList(0, Math.min(rows, reviews.size()))) {
			data.add(ReviewArea.item(state, review, uid));
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", reviews.size() > rows);
		return answer;
	}

	private static Object share(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		int reward = state.reward("share");
		state.addPoints(user, reward);
		JSONObject answer = Json.ok();
		answer.put("rewardjifen", reward);
		return answer;
	}
}
