package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the square's activities, who joined them, what
 * users said about them (comments, keyed ARID), the replies to those comments (keyed ARTID),
 * lauds, the postal addresses users keep for prizes, applications and reports of comments, all
 * kept in {@link SquareActivities}. Answers are shaped as SquareListObject (flag, activity:
 * SquareHtml, replys: SquareComment, loadmore), ReviewReplyObjectList (flag, reply:
 * ReviewMovieObject, toreplyList: ReviewReplyObject, toreplyscount, loadmore), UserAddressObject
 * (flag, address: address, phonenum) and RegistObject parse them. Texts the app wraps in
 * encodeURIComponent (content, address) are decoded once more.
 */
class SquareArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/activity/detail", request -> detail(state, request, true));
		router.add("/mt/activity/reply/list", request -> detail(state, request, false));
		router.add("/mt/activity/reply/add", request -> addComment(state, request));
		router.add("/mt/activity/reply/delete", request -> deleteComment(state, request));
		router.add("/mt/activity/reply/laud/add", request -> laud(state, request));
		router.add("/mt/activity/join", request -> join(state, request));
		router.add("/mt/activity/apply", request -> apply(state, request));
		router.add("/mt/activity/getuseraddress", request -> getAddress(state, request));
		router.add("/mt/activity/edituseraddress", request -> editAddress(state, request));
		router.add("/mt/activity/reply/get", request -> comment(state, request, true));
		router.add("/mt/activity/reply/toreply/list", request -> comment(state, request, false));
		router.add("/mt/activity/reply/toreply/add", request -> addReply(state, request));
		router.add("/mt/activity/reply/toreply/delete", request -> deleteReply(state, request));
		router.add("/mt/contentreport/activityreply/add", request -> report(state, request));
	}

	/** Whole days left until ENDTIME, rounded up; 0 once it has passed. */
	private static int daysLeft(JSONObject activity) {
		long left = Long.parseLong(activity.getString("ENDTIME")) - System.currentTimeMillis();
		return left <= 0 ? 0 : (int) ((left + SquareActivities.DAY - 1) / SquareActivities.DAY);
	}

	private static JSONObject shownActivity(SquareActivities square, JSONObject activity, int uid) {
		Set<Integer> joined = square.joined.getOrDefault(activity.getIntValue("AID"), new LinkedHashSet<>());
		JSONObject shown = new JSONObject(true);
		shown.putAll(activity);
		shown.put("ISJOIN", joined.contains(uid) ? 1 : 0);
		shown.put("EVERJOIN", joined.contains(uid));
		shown.put("JOINCOUNT", joined.size());
		shown.put("SURPLUSDAY", daysLeft(activity));
		return shown;
	}

	/** A comment as SquareComment reads it for the viewer uid. */
	private static JSONObject shownComment(State state, SquareActivities square, JSONObject comment, int uid) {
		JSONObject user = state.user(comment.getIntValue("UID"));
		JSONObject shown = new JSONObject(true);
		shown.put("ARID", comment.getIntValue("ARID"));
		shown.put("UID", comment.getIntValue("UID"));
		shown.put("CONTENT", comment.getString("CONTENT"));
		shown.put("ADDTIME", comment.getLongValue("ADDTIME"));
		putUser(shown, user);
		Set<Integer> lauds = square.lauds.getOrDefault(comment.getIntValue("ARID"), new LinkedHashSet<>());
		shown.put("LAUDCOUNT", lauds.size());
		shown.put("ISLAUD", lauds.contains(uid) ? 1 : 0);
		int replies = 0;
		for (JSONObject reply : square.replies) {
			if (reply.getIntValue("ARID") == comment.getIntValue("ARID")) {
				replies++;
			}
		}
		shown.put("REPLYCOUNT", replies);
		return shown;
	}

	/** The author keys SquareComment and ReviewMovieObject share (never null: the app reads SEX). */
	private static void putUser(JSONObject shown, JSONObject user) {
		shown.put("USERNAME", user == null ? "" : user.getString("USERNAME"));
		shown.put("REMARKNAME", "");
		shown.put("USERTYPE", user == null ? 0 : user.getIntValue("USERTYPE"));
		for (String key : new String[] { "HEADPIC", "HEADPICTHUMB", "SEX", "BIRTHDAY", "LASTCOORD" }) {
			String value = user == null ? null : user.getString(key);
			shown.put(key, value == null ? "" : value);
		}
	}

	/** The activity with a page (start, rows) of its comments, the newest first; or the page alone. */
	private static Object detail(State state, Request request, boolean withActivity) {
		SquareActivities square = SquareActivities.of(state);
		JSONObject activity = square.activities.get(request.intParam("aid", 0));
		if (activity == null) {
			return Json.fail("活动不存在");
		}
		int uid = request.intParam("uid", 0);
		List<JSONObject> comments = new ArrayList<>();
		for (JSONObject comment : square.comments) {
			if (comment.getIntValue("AID") == activity.getIntValue("AID")) {
				comments.add(0, comment);
			}
		}
		int start = Math.min(comments.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(comments.size(), start + Math.max(1, request.intParam("rows", 15)));
		List<JSONObject> page = new ArrayList<>();
		for (JSONObject comment : comments.subList(start, end)) {
			page.add(shownComment(state, square, comment, uid));
		}
		JSONObject answer = Json.ok();
		if (withActivity) {
			answer.put("activity", shownActivity(square, activity, uid));
		}
		answer.put("replys", page);
		answer.put("loadmore", end < comments.size());
		return answer;
	}

	private static Object addComment(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		JSONObject user = state.user(request.intParam("uid", 0));
		JSONObject activity = square.activities.get(request.intParam("aid", 0));
		if (user == null || activity == null) {
			return Json.fail(user == null ? "用户不存在" : "活动不存在");
		}
		if (daysLeft(activity) == 0) {
			return Json.fail("活动已结束");
		}
		String content = request.text("content").trim();
		if (content.isEmpty()) {
			return Json.fail("内容不能为空");
		}
		square.addComment(activity.getIntValue("AID"), user.getIntValue("ID"), content);
		return Json.ok();
	}

	private static JSONObject comment(SquareActivities square, int arid) {
		for (JSONObject comment : square.comments) {
			if (comment.getIntValue("ARID") == arid) {
				return comment;
			}
		}
		return null;
	}

	/** Only its author deletes a comment; its replies and lauds go with it. */
	private static Object deleteComment(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		JSONObject comment = comment(square, request.intParam("arid", 0));
		if (comment == null) {
			return Json.fail("评论不存在或已被删除");
		}
		if (comment.getIntValue("UID") != request.intParam("uid", 0)) {
			return Json.fail("只能删除自己的评论");
		}
		square.comments.remove(comment);
		square.lauds.remove(comment.getIntValue("ARID"));
		square.replies.removeIf(reply -> reply.getIntValue("ARID") == comment.getIntValue("ARID"));
		return Json.ok();
	}

	/** flag 1 lauds a comment, -1 takes the laud back. */
	private static Object laud(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		int uid = request.intParam("uid", 0);
		JSONObject comment = comment(square, request.intParam("arid", 0));
		if (state.user(uid) == null || comment == null) {
			return Json.fail(comment == null ? "评论不存在或已被删除" : "用户不存在");
		}
		Set<Integer> lauds = square.lauds.computeIfAbsent(comment.getIntValue("ARID"), k -> new LinkedHashSet<>());
		if ("-1".equals(request.param("flag", "1"))) {
			lauds.remove(uid);
		} else {
			lauds.add(uid);
		}
		return Json.ok();
	}

	/**
	 * flag 1 joins, -1 leaves. An activity that asks for an address (JOINTYPE 1) is joined by
	 * applying; one that has ended takes no one.
	 */
	private static Object join(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		int uid = request.intParam("uid", 0);
		JSONObject activity = square.activities.get(request.intParam("aid", 0));
		if (state.user(uid) == null || activity == null) {
			return Json.fail(activity == null ? "活动不存在" : "用户不存在");
		}
		Set<Integer> joined = square.joined.computeIfAbsent(activity.getIntValue("AID"), k -> new LinkedHashSet<>());
		if ("-1".equals(request.param("flag", "1"))) {
			joined.remove(uid);
			return Json.ok();
		}
		if (daysLeft(activity) == 0) {
			return Json.fail("活动已结束");
		}
		if (activity.getIntValue("JOINTYPE") == 1) {
			return Json.fail("请先填写报名信息");
		}
		joined.add(uid);
		return Json.ok();
	}

	/** Joins with the phone and postal address (kept as the user's), and a picture when asked. */
	private static Object apply(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		int uid = request.intParam("uid", 0);
		JSONObject activity = square.activities.get(request.intParam("aid", 0));
		if (state.user(uid) == null || activity == null) {
			return Json.fail(activity == null ? "活动不存在" : "用户不存在");
		}
		if (daysLeft(activity) == 0) {
			return Json.fail("活动已结束");
		}
		String phone = request.param("phonenum", "").trim();
		String address = request.text("address").trim();
		if (phone.isEmpty() || address.isEmpty()) {
			return Json.fail("请填写手机号码和邮寄地址");
		}
		byte[] photo = request.file("photo");
		if (activity.getIntValue("NEEDPIC") == 1 && (photo == null || photo.length == 0)) {
			return Json.fail("请上传图片");
		}
		JSONObject kept = new JSONObject(true);
		kept.put("address", address);
		kept.put("phonenum", phone);
		square.addresses.put(uid, kept);
		JSONObject application = new JSONObject(true);
		application.put("aid", activity.getIntValue("AID"));
		application.put("uid", uid);
		application.put("phonenum", phone);
		application.put("address", address);
		application.put("photo", photo == null || photo.length == 0 ? "" : state.putFile(photo));
		square.applications.add(application);
		square.joined.computeIfAbsent(activity.getIntValue("AID"), k -> new LinkedHashSet<>()).add(uid);
		return Json.ok();
	}

	private static Object getAddress(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONObject answer = Json.ok();
		answer.put("address", SquareActivities.of(state).addresses.get(uid));
		return answer;
	}

	private static Object editAddress(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		String address = request.text("address").trim();
		String phone = request.param("phonenum", "").trim();
		if (phone.isEmpty() || address.isEmpty()) {
			return Json.fail("请填写手机号码和邮寄地址");
		}
		JSONObject kept = new JSONObject(true);
		kept.put("address", address);
		kept.put("phonenum", phone);
		SquareActivities.of(state).addresses.put(uid, kept);
		JSONObject answer = Json.ok();
		answer.put("address", kept);
		return answer;
	}

	/** A comment (arid) with a page (start, rows) of the replies to it, oldest first; or the page. */
	private static Object comment(State state, Request request, boolean withComment) {
		SquareActivities square = SquareActivities.of(state);
		JSONObject comment = comment(square, request.intParam("arid", 0));
		if (comment == null) {
			return Json.fail("评论不存在或已被删除");
		}
		List<JSONObject> replies = new ArrayList<>();
		for (JSONObject reply : square.replies) {
			if (reply.getIntValue("ARID") == comment.getIntValue("ARID")) {
				replies.add(reply);
			}
		}
		int start = Math.min(replies.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(replies.size(), start + Math.max(1, request.intParam("rows", 15)));
		JSONObject answer = Json.ok();
		if (withComment) {
			JSONObject shown = shownComment(state, square, comment, request.intParam("uid", 0));
			shown.put("CONTENTID", comment.getIntValue("ARID"));
			shown.put("CONTENTTIME", comment.getLongValue("ADDTIME"));
			answer.put("reply", shown);
			answer.put("toreplyscount", replies.size());
		}
		answer.put("toreplyList", new ArrayList<>(replies.subList(start, end)));
		answer.put("loadmore", end < replies.size());
		return answer;
	}

	/** A reply to a comment (arid), to its author or to one who replied (touserid). */
	private static Object addReply(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		JSONObject user = state.user(request.intParam("fromuserid", 0));
		JSONObject comment = comment(square, request.intParam("arid", 0));
		if (user == null || comment == null) {
			return Json.fail(user == null ? "用户不存在" : "评论不存在或已被删除");
		}
		String content = request.text("content").trim();
		if (content.isEmpty()) {
			return Json.fail("评论内容不能为空");
		}
		JSONObject to = state.user(request.intParam("touserid", 0));
		JSONObject reply = new JSONObject(true);
		reply.put("ARTID", square.nextArtid++);
		reply.put("ARID", comment.getIntValue("ARID"));
		reply.put("CONTENT", content);
		reply.put("ADDTIME", System.currentTimeMillis());
		reply.put("CONTENTTIME", System.currentTimeMillis());
		reply.put("FROMUSERID", user.getIntValue("ID"));
		reply.put("FROMUSERNAME", user.getString("USERNAME"));
		reply.put("FROMUSERHTPIC", user.getString("HEADPICTHUMB"));
		reply.put("FROMUSERTYPE", user.getIntValue("USERTYPE"));
		reply.put("TOUSERID", to == null ? 0 : to.getIntValue("ID"));
		reply.put("TOUSERNAME", to == null ? "" : to.getString("USERNAME"));
		reply.put("TOUSERTYPE", to == null ? 0 : to.getIntValue("USERTYPE"));
		square.replies.add(reply);
		return Json.ok();
	}

	/** The reply's author or the comment's deletes a reply. */
	private static Object deleteReply(State state, Request request) {
		SquareActivities square = SquareActivities.of(state);
		int uid = request.intParam("uid", 0);
		for (JSONObject reply : square.replies) {
			if (reply.getString("ARTID").equals(request.param("toreplyid", ""))) {
				JSONObject comment = comment(square, reply.getIntValue("ARID"));
				if (reply.getIntValue("FROMUSERID") != uid && (comment == null || comment.getIntValue("UID") != uid)) {
					return Json.fail("只能删除自己的回复");
				}
				square.replies.remove(reply);
				return Json.ok();
			}
		}
		return Json.fail("回复不存在或已被删除");
	}

	private static Object report(State state, Request request) {
		if (state.user(request.intParam("uid", 0)) == null) {
			return Json.fail("用户不存在");
		}
		if (comment(SquareActivities.of(state), request.intParam("replyid", 0)) == null) {
			return Json.fail("评论不存在或已被删除");
		}
		String des = request.text("des").trim();
		if (des.isEmpty()) {
			return Json.fail("请填写举报原因");
		}
		JSONObject report = new JSONObject(true);
		report.put("uid", request.intParam("uid", 0));
		report.put("replyid", request.intParam("replyid", 0));
		report.put("touid", request.intParam("touid", 0));
		report.put("des", des);
		SquareActivities.of(state).reports.add(report);
		return Json.ok();
	}
}
