package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: people nearby and the film cards.
 * /mt/user/nearbyuser (uid, latitude, longitud, sex "1" men or "2" women, datetype "1", "2", "3":
 * logged in within a day, a week, a month; start, rows) lists the other users whose LASTCOORD
 * ("lat,lng") is known, the nearest to the point sent first (to the user's own LASTCOORD when none
 * is sent), as NearByObjectList (flag, loadmore, data: NearByObject).
 * The cards are the films rooms show (LiveRooms.films). /mt/classicmovie/recommand (uid) gives up
 * to CARDS films the user has neither liked nor passed, as CardMovieObjectList (flag, data: WPWID,
 * NAME, SPHOTO, LIKEUSERS; moviecountwithusers: how many of the first cards come with LIKEUSERS,
 * the app asks /mt/classicmovie/likeusers for the next ones as cards go). /mt/classicmovie/like and
 * /mt/classicmovie/dislike (uid, filmid) keep the user's choice in {@link Cards} (a later choice
 * replaces an earlier one); /mt/classicmovie/likeusers (uid, filmid) lists the others who liked the
 * film, the latest first, as CardUserObjectList (flag, data: CardUserObject).
 */
public class NearbyArea implements Area {
	private static final long DAY = 24L * 60 * 60 * 1000;
	static final int CARDS = 10;
	static final int WITH_USERS = 3;

	/** Who liked and who passed which film: user IDs by WPWID, in the order they chose. */
	public static class Cards {
		public final Map<Integer, Set<Integer>> likes = new HashMap<>();
		public final Map<Integer, Set<Integer>> dislikes = new HashMap<>();
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/nearbyuser", request -> nearby(state, request));
		router.add("/mt/classicmovie/recommand", request -> recommend(state, request));
		router.add("/mt/classicmovie/like", request -> choose(state, request, true));
		router.add("/mt/classicmovie/dislike", request -> choose(state, request, false));
		router.add("/mt/classicmovie/likeusers", request -> likeUsersAnswer(state, request));
	}

	/** "lat,lng" as two numbers, or null when unreadable. */
	private static double[] coord(String text) {
		String[] parts = text == null ? new String[0] : text.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Metres between two points on the earth. */
	private static double metres(double[] a, double[] b) {
		double dLat = Math.toRadians(a[0] - b[0]);
		double dLng = Math.toRadians(a[1] - b[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}

	private static Object nearby(State state, Request request) {
		JSONObject me = state.user(request.intParam("uid", 0));
		if (me == null) {
			return Json.fail("用户不存在");
		}
		double[] from = coord(request.param("latitude", "") + "," + request.param("longitud", ""));
		double[] origin = from != null ? from : coord(me.getString("LASTCOORD"));
		String sex = request.param("sex", "");
		int dateType = request.intParam("datetype", 0);
		long since = dateType == 1 ? DAY : dateType == 2 ? 7 * DAY : dateType == 3 ? 30 * DAY : Long.MAX_VALUE;
		long now = System.currentTimeMillis();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject user : state.users.values()) {
			if (user == me || coord(user.getString("LASTCOORD")) == null || now - State.millis(user.getString("LASTLOGINTIME")) > since) {
				continue;
			}
			if (("1".equals(sex) && !"男".equals(user.getString("SEX"))) || ("2".equals(sex) && !"女".equals(user.getString("SEX")))) {
				continue;
			}
			found.add(user);
		}
		if (origin != null) {
			found.sort(Comparator.comparingDouble(user -> metres(origin, coord(user.getString("LASTCOORD")))));
		}
		int start = Math.min(found.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(found.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONArray data = new JSONArray();
		for (JSONObject user : found.subList(start, end)) {
			JSONObject item = new JSONObject(true);
			item.put("USERID", user.getIntValue("ID"));
			item.put("USERTYPE", user.getIntValue("USERTYPE"));
			item.put("REMARKNAME", "");
			for (String key : new String[] { "USERNAME", "SEX", "AGE", "BIRTHDAY", "HEADPIC", "HEADPICTHUMB", "DES", "LEVELNAME", "LASTCOORD" }) {
				item.put(key, user.getString(key) == null ? "" : user.getString(key));
			}
			item.put("LEVEL", user.getIntValue("LEVEL"));
			item.put("LASTLOGINTIME", String.valueOf(State.millis(user.getString("LASTLOGINTIME"))));
			data.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", end < found.size());
		return answer;
	}

	/** The others who liked the film, the latest first, as CardUserObject. */
	private static JSONArray likeUsers(State state, int filmId, int uid) {
		JSONArray users = new JSONArray();
		for (int id : state.data(Cards.class).likes.getOrDefault(filmId, new LinkedHashSet<>())) {
			JSONObject user = state.user(id);
			if (user == null || id == uid) {
				continue;
			}
			JSONObject card = new JSONObject(true);
			card.put("UID", id);
			for (String key : new String[] { "USERNAME", "HEADPIC", "HEADPICTHUMB", "SEX", "BIRTHDAY", "LASTCOORD", "DES" }) {
				card.put(key, user.getString(key) == null ? "" : user.getString(key));
			}
			JSONObject tags = user.getJSONObject("tob");
			for (String key : new String[] { "tags_filmtype", "tags_actors", "tags_movie" }) {
				JSONArray list = tags == null ? null : tags.getJSONArray(key);
				card.put(key.toUpperCase(), list == null ? new JSONArray() : list);
			}
			users.add(0, card);
		}
		return users;
	}

	private static Object recommend(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		Cards cards = state.data(Cards.class);
		JSONArray data = new JSONArray();
		for (JSONObject film : rooms.films) {
			int filmId = film.getIntValue("WPWID");
			if (data.size() == CARDS || cards.likes.getOrDefault(filmId, new LinkedHashSet<>()).contains(uid)
					|| cards.dislikes.getOrDefault(filmId, new LinkedHashSet<>()).contains(uid)) {
				continue;
			}
			JSONObject card = new JSONObject(true);
			card.put("WPWID", filmId);
			card.put("NAME", film.getString("NAME"));
			card.put("SPHOTO", film.getString("SPHOTO"));
			card.put("LIKEUSERS", data.size() < WITH_USERS ? likeUsers(state, filmId, uid) : new JSONArray());
			data.add(card);
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("moviecountwithusers", Math.min(WITH_USERS, data.size()));
		return answer;
	}

	/** Keeps a like (or a pass) of the film by the user, in place of an earlier choice. */
	private static Object choose(State state, Request request, boolean like) {
		int uid = request.intParam("uid", 0);
		int filmId = request.intParam("filmid", 0);
		if (state.user(uid) == null || FilmArea.film(state, filmId) == null) {
			return Json.fail(state.user(uid) == null ? "用户不存在" : "影片不存在");
		}
		Cards cards = state.data(Cards.class);
		(like ? cards.dislikes : cards.likes).getOrDefault(filmId, new LinkedHashSet<>()).remove(uid);
		(like ? cards.likes : cards.dislikes).computeIfAbsent(filmId, k -> new LinkedHashSet<>()).add(uid);
		return Json.ok();
	}

	private static Object likeUsersAnswer(State state, Request request) {
		int uid = request.intParam("uid", 0);
		int filmId = request.intParam("filmid", 0);
		if (state.user(uid) == null || FilmArea.film(state, filmId) == null) {
			return Json.fail(state.user(uid) == null ? "用户不存在" : "影片不存在");
		}
		JSONObject answer = Json.ok();
		answer.put("data", likeUsers(state, filmId, uid));
		return answer;
	}
}
