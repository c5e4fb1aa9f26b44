package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: profiles. /mt/user/edituser keeps the edited profile
 * (uid; username, des and sex come wrapped in encodeURIComponent; birthday, age) and refuses an
 * empty nickname; /mt/user/editbgpic keeps the uploaded "bgpic" as the user's BGPIC. The profile
 * /mt/user/newshow answers (AccountArea) gets from details(..) the album's photos (Albums), the
 * visitors, the count of reviews and the friendship (Friends), and the look is kept in Visits
 * when one user opens another's page; /mt/user/visit/list (uid, start, rows) pages the visitors,
 * the latest first, as VisitObjectList parses them, and marks them seen. The user's dynamics:
 * /mt/film/comment/listbyuser (uid, moreid: -1 or the last ID shown, rows) as ReviewObjectList and
 * /mt/interest/group/mytopicslist (uid, start, rows) as GroupDetailObjectList, from FilmComments
 * and GroupTopics, the newest first.
 */
class ProfileArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/edituser", request -> editUser(state, request));
		router.add("/mt/user/editbgpic", request -> editBgPic(state, request));
		router.add("/mt/user/visit/list", request -> visitList(state, request));
		router.add("/mt/film/comment/listbyuser", request -> reviews(state, request));
		router.add("/mt/interest/group/mytopicslist", request -> topics(state, request));
	}

	private static Object editUser(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		String username = request.text("username").trim();
		if (username.isEmpty()) {
			return Json.fail("昵称不能为空");
		}
		user.put("USERNAME", username);
		user.put("DES", request.text("des").trim());
		user.put("SEX", request.text("sex"));
		user.put("BIRTHDAY", request.param("birthday", user.getString("BIRTHDAY")));
		user.put("AGE", request.param("age", user.getString("AGE")));
		return Json.ok();
	}

	private static Object editBgPic(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		byte[] picture = request.file("bgpic");
		if (user == null) {
			return Json.fail("用户不存在");
		}
		if (picture == null || picture.length == 0) {
			return Json.fail("没有收到背景图片");
		}
		String url = state.putFile(picture);
		user.put("BGPIC", url);
		JSONObject answer = Json.ok();
		answer.put("bgpic", url);
		return answer;
	}

	/**
	 * What newshow adds to the profile of toviewid for uid: "photos" (the album, the first added
	 * first), "visits" (its visitors, the latest first), and in the user the COMMENTCOUNT,
	 * WANTTOWATCHCOUNT, INVITECOUNT (1 while its invitation is not yet over), ISFRIEND
	 * ("1" when uid and toviewid are friends, else "0") and the REMARKNAME uid gave; uid looking at
	 * another's page is kept as a visit.
	 */
	static void details(State state, Request request, JSONObject answer) {
		int viewer = request.intParam("uid", 0);
		int viewed = request.intParam("toviewid", 0);
		if (viewer != viewed && state.user(viewer) != null) {
			state.data(Visits.class).add(viewed, viewer);
		}
		answer.put("photos", new ArrayList<>(state.data(Albums.class).of(viewed)));
		JSONArray items = new JSONArray();
		for (JSONObject visit : state.data(Visits.class).of(viewed)) {
			items.add(visitItem(state, visit));
		}
		answer.put("visits", items);
		JSONObject user = answer.getJSONObject("user");
		user.put("COMMENTCOUNT", state.data(FilmComments.class).byUser(viewed).size());
		user.put("WANTTOWATCHCOUNT", state.data(FilmWants.class).of(0, viewed).size());
		user.put("INVITECOUNT", InviteArea.open(state, viewed) == null ? 0 : 1);
		Friends friends = state.data(Friends.class);
		user.put("ISFRIEND", friends.areFriends(viewer, viewed) ? "1" : "0");
		user.put("REMARKNAME", friends.of(viewer).getOrDefault(viewed, ""));
	}

	/** A visit as VisitObject parses it: the visitor's profile, when and whether it is new. */
	private static JSONObject visitItem(State state, JSONObject visit) {
		JSONObject visitor = state.user(visit.getIntValue("visitor"));
		JSONObject item = new JSONObject(true);
		item.put("ID", visitor.getIntValue("ID"));
		item.put("USERID", visitor.getIntValue("ID"));
		item.put("VISITETIME", visit.getLongValue("time"));
		item.put("TYPE", 0);
		item.put("USERTYPE", 0);
		item.put("SEX", visitor.getString("SEX"));
		int age;
		try {
			age = Integer.parseInt(visitor.getString("AGE"));
		} catch (NumberFormatException e) {
			age = 0;
		}
		item.put("AGE", age);
		item.put("BIRTHDAY", visitor.getString("BIRTHDAY"));
		item.put("HEADPIC", visitor.getString("HEADPIC"));
		item.put("HEADPICTHUMB", visitor.getString("HEADPICTHUMB"));
		item.put("USERNAME", visitor.getString("USERNAME"));
		item.put("DES", visitor.getString("DES"));
		item.put("LASTLOGINTIME", State.millis(visitor.getString("LASTLOGINTIME")));
		item.put("LEVEL", visitor.getIntValue("LEVEL"));
		item.put("LEVELNAME", visitor.getString("LEVELNAME"));
		item.put("isnew", visit.getBooleanValue("isnew"));
		return item;
	}

	private static Object visitList(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<JSONObject> visits = state.data(Visits.class).of(uid);
		int start = Math.max(0, request.intParam("start", 0));
		int end = Math.min(visits.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONArray page = new JSONArray();
		for (int i = start; i < end; i++) {
			page.add(visitItem(state, visits.get(i)));
			visits.get(i).put("isnew", false);
		}
		JSONObject answer = Json.ok();
		answer.put("visits", page);
		answer.put("loadmore", end < visits.size());
		return answer;
	}

	private static Object reviews(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		int moreId = request.intParam("moreid", -1);
		int rows = Math.max(1, request.intParam("rows", 20));
		List<JSONObject> reviews = state.data(FilmComments.class).byUser(uid);
		if (moreId != -1) {
			reviews.removeIf(review -> review.getIntValue("ID") >= moreId);
		}
		JSONObject answer = Json.ok();
		answer.put("data", new ArrayList<>(reviews.subList(0, Math.min(rows, reviews.size()))));
		answer.put("loadmore", reviews.size() > rows);
		return answer;
	}

	private static Object topics(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<JSONObject> topics = state.data(GroupTopics.class).byUser(uid);
		int start = Math.min(topics.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(topics.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONObject answer = Json.ok();
		answer.put("topics", new ArrayList<>(topics.subList(start, end)));
		answer.put("loadmore", end < topics.size());
		return answer;
	}
}
