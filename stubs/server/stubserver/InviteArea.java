package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the stand-in for the app's server: invitations to see a film together ("勾搭"), kept in
 * {@link Invites}. An invitation record: IID, UID (who published it), INVITETITLE, INVITEDES,
 * INVITEPLACE, CID (the cinema's id), INVITETIME in ms, INVITEGENDER (0 anyone, 1 men, 2 women),
 * INVITEPAYTYPE (1 I pay, 2 AA, 3 you pay), HASDISCUSS, INVITEINTEGRAL (the coins it cost),
 * INVITEVOICE, VOICEDURATION, CITYID, LASTAREA, LASTCOORD, BROWSECOUNTS, ADDTIME in ms and STATUS
 * (0 open, 1 a partner confirmed, 3 closed). It is over (EXPIRE) once closed or once its time has
 * passed. Applications are {IID, UID, ADDTIME, ISCHOICE}, replies {ARID, IID, FROMUSERID,
 * TOUSERID, CONTENT, ADDTIME}.
 *
 * Paths:
 * /mt/film/invitfilms: the films one may invite to, as MovieObjectList.
 * /mt/cinema/cinemasbyuser (cityid, name wrapped, latitude, longitud, start, rows): the city's
 * cinemas whose name holds name, the nearest first, as SearchCinemaObjectList.
 * /mt/invite/publishcheck (uid): surpluscount (publishes left today, THREE a day) and invitecheck
 * {IID, INVITETIME} of the user's invitation not yet over ({0, 0} when none).
 * /mt/invite/publishinvite (invitecreateuid, invitetitle, invitetime "yyyy-MM-dd HH:mm",
 * invitegender, invitepaytype, inviteplace, inviteplaceid, invitedes, hasdiscuss, inviteintegral,
 * invitevoice file, voiceduration, cityid, latitude, longitud, publishads): refused with the
 * app's texts for an empty title or place, a time before now or over 15 days ahead, fewer than 20
 * coins or more than SURPLUSJIFEN, an invitation not yet over, no publishes left today; else the
 * coins are taken from SURPLUSJIFEN.
 * /mt/invite/newlist (cityid, gender "0" all, "5" by men, "6" by women; datetype "0" all, "1"
 * today, "2" tomorrow, "3" later; start, rows): the city's open invitations, the newest first, as
 * InviteListObject.
 * /mt/invite/inviteinfo (iid, uid): InviteDetailsObject with the first six replies (a visit by
 * another user counts in BROWSECOUNTS); /mt/invite/reply/list (iid, start, rows) pages the
 * replies, the newest first; /mt/invite/reply/add (iid, fromuserid, touserid "0" or whom it
 * answers, content wrapped); /mt/invite/reply/delete (replyid, uid: its author or the
 * invitation's).
 * /mt/invite/joininvite (iid, uid, flag 1 apply, -1 take it back): not one's own, not when over.
 * /mt/invite/myInvite (toviewid, type "1" the invitations toviewid applied to, as
 * MyjoinInvitesObject; "2" those toviewid published, as MyInviteObject; start, rows).
 * /mt/invite/join/manage (iid, uid: the publisher; start, rows): the applicants as
 * MyJoinuserobject, the phone shown only of the one confirmed. /mt/invite/join/affirm (iid, uid,
 * affirmuid): the publisher confirms one applicant (once, while not over).
 * /mt/invite/close (iid, uid): the publisher closes it; answers surpluscount like publishcheck.
 * /mt/invite/editinvite (iid, uid, title, content wrapped): the publisher changes the texts of an
 * invitation not yet over. /mt/contentreport/invite/add (uid, touid, des, inviteid): kept in
 * Invites.reports; an empty reason is refused.
 */
public class InviteArea implements Area {
	/** Publishes allowed a day. */
	static final int DAILY = 3;
	static final int MIN_COINS = 20;
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** What the invitation paths keep (state.data(Invites.class)). */
	public static class Invites {
		public final List<JSONObject> invites = new ArrayList<>();
		public final List<JSONObject> joins = new ArrayList<>();
		public final List<JSONObject> replies = new ArrayList<>();
		public final List<JSONObject> reports = new ArrayList<>();
		public final List<JSONObject> cinemas = new ArrayList<>();
		private int nextId = 1;

		Invites() {
			// id, name, address, "longitude,latitude", city id
			String[][] seeds = {
				{ "101", "光影国际影城(朝阳大悦城店)", "北京市朝阳区朝阳北路101号", "116.518,39.924", "1" },
				{ "102", "星河影院(国贸店)", "北京市朝阳区建国门外大街1号", "116.461,39.909", "1" },
				{ "103", "胶片时光影城(西单店)", "北京市西城区西单北大街131号", "116.374,39.912", "1" },
				{ "201", "浦江影城(人民广场店)", "上海市黄浦区西藏中路268号", "121.476,31.232", "2" } };
			for (String[] seed : seeds) {
				JSONObject cinema = new JSONObject(true);
				cinema.put("CINEMAID", Integer.parseInt(seed[0]));
				cinema.put("NAME", seed[1]);
				cinema.put("ADDRESS", seed[2]);
				cinema.put("COORD", seed[3]);
				cinema.put("CITYID", seed[4]);
				cinemas.add(cinema);
			}
		}

		public JSONObject invite(int iid) {
			for (JSONObject invite : invites) {
				if (invite.getIntValue("IID") == iid) {
					return invite;
				}
			}
			return null;
		}

		/** The user's application to the invitation, or null. */
		public JSONObject join(int iid, int uid) {
			for (JSONObject join : joins) {
				if (join.getIntValue("IID") == iid && join.getIntValue("UID") == uid) {
					return join;
				}
			}
			return null;
		}

		List<JSONObject> joinsOf(int iid) {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject join : joins) {
				if (join.getIntValue("IID") == iid) {
					list.add(join);
				}
			}
			return list;
		}

		JSONObject cinema(int id) {
			for (JSONObject cinema : cinemas) {
				if (cinema.getIntValue("CINEMAID") == id) {
					return cinema;
				}
			}
			return null;
		}
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/film/invitfilms", request -> films(state));
		router.add("/mt/cinema/cinemasbyuser", request -> cinemas(state, request));
		router.add("/mt/invite/publishcheck", request -> check(state, request));
		router.add("/mt/invite/publishinvite", request -> publish(state, request));
		router.add("/mt/invite/newlist", request -> newList(state, request));
		router.add("/mt/invite/inviteinfo", request -> info(state, request));
		router.add("/mt/invite/reply/list", request -> replyList(state, request));
		router.add("/mt/invite/reply/add", request -> replyAdd(state, request));
		router.add("/mt/invite/reply/delete", request -> replyDelete(state, request));
		router.add("/mt/invite/joininvite", request -> join(state, request));
		router.add("/mt/invite/myInvite", request -> mine(state, request));
		router.add("/mt/invite/join/manage", request -> applicants(state, request));
		router.add("/mt/invite/join/affirm", request -> affirm(state, request));
		router.add("/mt/invite/close", request -> close(state, request));
		router.add("/mt/invite/editinvite", request -> edit(state, request));
		router.add("/mt/contentreport/invite/add", request -> report(state, request));
	}

	static boolean over(JSONObject invite) {
		return invite.getIntValue("STATUS") == 3 || invite.getLongValue("INVITETIME") < System.currentTimeMillis();
	}

	private static Invites data(State state) {
		return state.data(Invites.class);
	}

	/** Publishes left today for the user. */
	private static int left(State state, int uid) {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		int today = 0;
		for (JSONObject invite : data(state).invites) {
			if (invite.getIntValue("UID") == uid && invite.getLongValue("ADDTIME") >= day.getTimeInMillis()) {
				today++;
			}
		}
		return Math.max(0, DAILY - today);
	}

	/** The user's invitation not yet over (a user has one at most), or null. */
	static JSONObject open(State state, int uid) {
		for (JSONObject invite : data(state).invites) {
			if (invite.getIntValue("UID") == uid && !over(invite)) {
				return invite;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> list, Request request, int rows) {
		int start = Math.min(list.size(), Math.max(0, request.intParam("start", 0)));
		return list.subList(start, Math.min(list.size(), start + Math.max(1, request.intParam("rows", rows))));
	}

	private static Object films(State state) {
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		JSONArray data = new JSONArray();
		for (JSONObject film : rooms.films) {
			JSONObject item = new JSONObject(true);
			item.put("ID", film.getString("WPWID"));
			item.put("DATAID", film.getIntValue("WPWID"));
			item.put("FILMID", film.getString("WPWID"));
			item.put("NAME", film.getString("NAME"));
			item.put("SPHOTO", film.getString("SPHOTO"));
			item.put("HPHOTO", film.getString("HPHOTO"));
			item.put("MSG", film.getString("DES"));
			item.put("ADDTIME", film.getString("SHOWDATE"));
			data.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", false);
		return answer;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static Object cinemas(State state, Request request) {
		String city = request.param("cityid", "1");
		String name = request.text("name");
		double lat = number(request.param("latitude")), lng = number(request.param("longitud"));
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject cinema : data(state).cinemas) {
			if (city.equals(cinema.getString("CITYID")) && cinema.getString("NAME").contains(name)) {
				found.add(cinema);
			}
		}
		found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
		List<JSONObject> rows = page(found, request, 20);
		JSONArray data = new JSONArray();
		for (JSONObject cinema : rows) {
			JSONObject item = new JSONObject(true);
			for (String key : new String[] { "CINEMAID", "NAME", "ADDRESS", "COORD" }) {
				item.put(key, cinema.get(key));
			}
			data.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", request.intParam("start", 0) + rows.size() < found.size());
		return answer;
	}

	private static double distance(JSONObject cinema, double lat, double lng) {
		String[] coord = cinema.getString("COORD").split(",");
		double dx = number(coord[0]) - lng, dy = number(coord[1]) - lat;
		return dx * dx + dy * dy;
	}

	private static Object check(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONObject open = open(state, uid);
		JSONObject check = new JSONObject(true);
		check.put("IID", open == null ? 0 : open.getIntValue("IID"));
		check.put("INVITETIME", open == null ? 0 : open.getLongValue("INVITETIME"));
		JSONObject answer = Json.ok();
		answer.put("surpluscount", left(state, uid));
		answer.put("invitecheck", check);
		return answer;
	}

	private static Object publish(State state, Request request) {
		JSONObject user = state.user(request.intParam("invitecreateuid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		int uid = user.getIntValue("ID");
		String title = request.text("invitetitle").trim();
		String place = request.text("inviteplace").trim();
		long time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(request.param("invitetime", "")).getTime();
		} catch (ParseException e) {
			time = 0;
		}
		int coins = request.intParam("inviteintegral", 0);
		long now = System.currentTimeMillis();
		if (title.isEmpty()) {
			return Json.fail("约会标题不能为空哦");
		}
		if (time < now - 60 * 1000 || time - now > 15 * DAY) {
			return Json.fail("约会时间不能小于当前时间或超过15天");
		}
		if (place.isEmpty()) {
			return Json.fail("请选择约会电影院");
		}
		if (coins < MIN_COINS) {
			return Json.fail("至少需要20个硬币才能发布");
		}
		if (coins > user.getIntValue("SURPLUSJIFEN")) {
			return Json.fail("您的硬币余额不足");
		}
		if (open(state, uid) != null) {
			return Json.fail("您有一条勾搭尚未结束");
		}
		if (left(state, uid) <= 0) {
			return Json.fail("您今天发布勾搭的次数已经用完");
		}
		Invites data = data(state);
		JSONObject invite = new JSONObject(true);
		invite.put("IID", data.nextId++);
		invite.put("UID", uid);
		invite.put("INVITETITLE", title);
		invite.put("INVITEDES", request.text("invitedes"));
		invite.put("INVITEPLACE", place);
		invite.put("CID", request.intParam("inviteplaceid", 0));
		invite.put("INVITETIME", time);
		invite.put("INVITEGENDER", request.intParam("invitegender", 0));
		invite.put("INVITEPAYTYPE", request.intParam("invitepaytype", 2));
		invite.put("HASDISCUSS", request.intParam("hasdiscuss", 0));
		invite.put("INVITEINTEGRAL", coins);
		byte[] voice = request.file("invitevoice");
		invite.put("INVITEVOICE", voice == null ? "" : state.putFile("voice/" + invite.getIntValue("IID") + ".amr", voice));
		invite.put("VOICEDURATION", voice == null ? 0 : request.intParam("voiceduration", 0));
		invite.put("CITYID", request.param("cityid", "1"));
		invite.put("LASTAREA", request.text("publishads"));
		invite.put("LASTCOORD", request.param("latitude", "") + "," + request.param("longitud", ""));
		invite.put("BROWSECOUNTS", 0);
		invite.put("ADDTIME", now);
		invite.put("STATUS", 0);
		data.invites.add(invite);
		user.put("SURPLUSJIFEN", user.getIntValue("SURPLUSJIFEN") - coins);
		return Json.ok();
	}

	/** The invitation with its publisher, as InviteList parses it. */
	private static JSONObject listItem(State state, JSONObject invite) {
		JSONObject user = state.user(invite.getIntValue("UID"));
		JSONObject item = new JSONObject(true);
		item.put("loadtype", "invite");
		item.put("IID", invite.getIntValue("IID"));
		item.put("DATAID", invite.getString("IID"));
		item.put("UID", user.getIntValue("ID"));
		item.put("USERTYPE", 0);
		for (String key : new String[] { "USERNAME", "LEVEL", "LEVELNAME", "SEX", "BIRTHDAY", "HEADPIC", "HEADPICTHUMB" }) {
			item.put(key, user.get(key));
		}
		item.put("PHONE", "");
		for (String key : new String[] { "INVITETITLE", "INVITEDES", "INVITEPLACE", "INVITETIME", "INVITEGENDER", "INVITEPAYTYPE",
				"HASDISCUSS", "INVITEINTEGRAL", "INVITEVOICE", "VOICEDURATION", "BROWSECOUNTS", "LASTAREA", "STATUS" }) {
			item.put(key, invite.get(key));
		}
		item.put("JOINCOUNT", data(state).joinsOf(invite.getIntValue("IID")).size());
		item.put("ACTIVITYTYPE", 0);
		item.put("EXPIRE", over(invite));
		return item;
	}

	private static Object newList(State state, Request request) {
		String city = request.param("cityid", "1");
		String gender = request.param("gender", "0");
		int dateType = request.intParam("datetype", 0);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject invite : data(state).invites) {
			if (over(invite) || !city.equals(invite.getString("CITYID"))) {
				continue;
			}
			String sex = state.user(invite.getIntValue("UID")).getString("SEX");
			if (("5".equals(gender) && !"男".equals(sex)) || ("6".equals(gender) && !"女".equals(sex))) {
				continue;
			}
			long dayOf = (invite.getLongValue("INVITETIME") - today) / DAY;
			if ((dateType == 1 && dayOf != 0) || (dateType == 2 && dayOf != 1) || (dateType == 3 && dayOf < 2)) {
				continue;
			}
			found.add(0, invite);
		}
		List<JSONObject> rows = page(found, request, 15);
		JSONArray data = new JSONArray();
		for (JSONObject invite : rows) {
			data.add(listItem(state, invite));
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", request.intParam("start", 0) + rows.size() < found.size());
		return answer;
	}

	/** The replies to the invitation, the newest first, as InviteDetailComment parses them. */
	private static List<JSONObject> replies(State state, int iid) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject reply : data(state).replies) {
			if (reply.getIntValue("IID") == iid) {
				list.add(0, reply);
			}
		}
		return list;
	}

	private static JSONArray replyItems(State state, List<JSONObject> replies) {
		JSONArray items = new JSONArray();
		for (JSONObject reply : replies) {
			JSONObject from = state.user(reply.getIntValue("FROMUSERID"));
			JSONObject to = state.user(reply.getIntValue("TOUSERID"));
			JSONObject item = new JSONObject(true);
			item.put("ARID", reply.getIntValue("ARID"));
			item.put("UID", from.getIntValue("ID"));
			item.put("FROMUSERID", from.getIntValue("ID"));
			item.put("FROMUSERNAME", from.getString("USERNAME"));
			item.put("FROMUSERTYPE", 0);
			item.put("FROMUSERHTPIC", from.getString("HEADPICTHUMB"));
			item.put("TOUSERID", to == null ? 0 : to.getIntValue("ID"));
			item.put("TOUSERNAME", to == null ? "" : to.getString("USERNAME"));
			item.put("TOUSERTYPE", 0);
			item.put("ADDTIME", reply.getLongValue("ADDTIME"));
			item.put("CONTENT", reply.getString("CONTENT"));
			items.add(item);
		}
		return items;
	}

	private static Object info(State state, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject invite = data(state).invite(request.intParam("iid", 0));
		if (invite == null) {
			return Json.fail("该勾搭不存在");
		}
		if (uid != invite.getIntValue("UID")) {
			invite.put("BROWSECOUNTS", invite.getIntValue("BROWSECOUNTS") + 1);
		}
		JSONObject user = state.user(invite.getIntValue("UID"));
		JSONObject join = data(state).join(invite.getIntValue("IID"), uid);
		JSONObject details = new JSONObject(true);
		details.put("UID", user.getIntValue("ID"));
		details.put("USERTYPE", 0);
		for (String key : new String[] { "USERNAME", "HEADPICTHUMB", "BIRTHDAY", "SEX" }) {
			details.put(key, user.get(key));
		}
		// the publisher's phone only for the applicant confirmed
		details.put("PHONE", join != null && join.getIntValue("ISCHOICE") == 1 ? user.getString("PHONE") : "");
		for (String key : new String[] { "INVITETITLE", "INVITEDES", "INVITEPLACE", "CID", "LASTCOORD", "LASTAREA", "INVITETIME",
				"INVITEPAYTYPE", "INVITEVOICE", "VOICEDURATION", "INVITEGENDER", "INVITEINTEGRAL", "BROWSECOUNTS", "HASDISCUSS",
				"STATUS" }) {
			details.put(key, invite.get(key));
		}
		JSONObject cinema = data(state).cinema(invite.getIntValue("CID"));
		details.put("COORD", cinema == null ? "" : cinema.getString("COORD"));
		details.put("ADDRESS", cinema == null ? "" : cinema.getString("ADDRESS"));
		details.put("VENDOR", 0);
		details.put("TICKETAMOUNT", "0");
		details.put("JOINCOUNT", data(state).joinsOf(invite.getIntValue("IID")).size());
		details.put("ISJOIN", join == null ? 0 : 1);
		List<JSONObject> replies = replies(state, invite.getIntValue("IID"));
		JSONObject answer = Json.ok();
		answer.put("invite", details);
		answer.put("replys", replyItems(state, replies.subList(0, Math.min(6, replies.size()))));
		answer.put("loadmore", replies.size() > 6);
		return answer;
	}

	private static Object replyList(State state, Request request) {
		JSONObject invite = data(state).invite(request.intParam("iid", 0));
		if (invite == null) {
			return Json.fail("该勾搭不存在");
		}
		List<JSONObject> replies = replies(state, invite.getIntValue("IID"));
		List<JSONObject> rows = page(replies, request, 6);
		JSONObject answer = Json.ok();
		answer.put("replys", replyItems(state, rows));
		answer.put("loadmore", request.intParam("start", 0) + rows.size() < replies.size());
		return answer;
	}

	private static Object replyAdd(State state, Request request) {
		JSONObject from = state.user(request.intParam("fromuserid", 0));
		JSONObject invite = data(state).invite(request.intParam("iid", 0));
		String content = request.text("content").trim();
		if (from == null || invite == null) {
			return Json.fail(from == null ? "用户不存在" : "该勾搭不存在");
		}
		if (content.isEmpty()) {
			return Json.fail("说点什么呗");
		}
		Invites data = data(state);
		JSONObject reply = new JSONObject(true);
		reply.put("ARID", data.nextId++);
		reply.put("IID", invite.getIntValue("IID"));
		reply.put("FROMUSERID", from.getIntValue("ID"));
		reply.put("TOUSERID", state.user(request.intParam("touserid", 0)) == null ? 0 : request.intParam("touserid", 0));
		reply.put("CONTENT", content);
		reply.put("ADDTIME", System.currentTimeMillis());
		data.replies.add(reply);
		return Json.ok();
	}

	private static Object replyDelete(State state, Request request) {
		int uid = request.intParam("uid", 0);
		Invites data = data(state);
		for (JSONObject reply : data.replies) {
			if (reply.getIntValue("ARID") == request.intParam("replyid", 0)) {
				JSONObject invite = data.invite(reply.getIntValue("IID"));
				if (uid != reply.getIntValue("FROMUSERID") && uid != invite.getIntValue("UID")) {
					return Json.fail("只能删除自己的留言");
				}
				data.replies.remove(reply);
				return Json.ok();
			}
		}
		return Json.fail("该留言不存在");
	}

	private static Object join(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		Invites data = data(state);
		JSONObject invite = data.invite(request.intParam("iid", 0));
		if (user == null || invite == null) {
			return Json.fail(user == null ? "用户不存在" : "该勾搭不存在");
		}
		int uid = user.getIntValue("ID");
		JSONObject join = data.join(invite.getIntValue("IID"), uid);
		if (request.intParam("flag", 1) == -1) {
			if (join == null) {
				return Json.fail("您还没有报名");
			}
			if (join.getIntValue("ISCHOICE") == 1) {
				return Json.fail("对方已确认您的报名,不能取消");
			}
			data.joins.remove(join);
			return Json.ok();
		}
		if (uid == invite.getIntValue("UID")) {
			return Json.fail("不能报名自己发起的勾搭");
		}
		if (over(invite)) {
			return Json.fail("对不起,该活动已经结束。");
		}
		if (join != null) {
			return Json.fail("您已经报名了");
		}
		join = new JSONObject(true);
		join.put("IID", invite.getIntValue("IID"));
		join.put("UID", uid);
		join.put("ADDTIME", System.currentTimeMillis());
		join.put("ISCHOICE", 0);
		data.joins.add(join);
		return Json.ok();
	}

	private static Object mine(State state, Request request) {
		int viewed = request.intParam("toviewid", 0);
		if (state.user(viewed) == null) {
			return Json.fail("用户不存在");
		}
		Invites data = data(state);
		boolean joined = "1".equals(request.param("type"));
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject invite : data.invites) {
			if (joined ? data.join(invite.getIntValue("IID"), viewed) != null : invite.getIntValue("UID") == viewed) {
				found.add(0, invite);
			}
		}
		List<JSONObject> rows = page(found, request, 6);
		JSONArray items = new JSONArray();
		for (JSONObject invite : rows) {
			if (joined) {
				items.add(listItem(state, invite));
			} else {
				JSONObject item = new JSONObject(true);
				for (String key : new String[] { "IID", "INVITETITLE", "INVITEPLACE", "INVITETIME", "INVITEGENDER", "INVITEPAYTYPE",
						"HASDISCUSS", "STATUS" }) {
					item.put(key, invite.get(key));
				}
				item.put("EXPIRE", over(invite));
				items.add(item);
			}
		}
		JSONObject answer = Json.ok();
		answer.put(joined ? "myjoininvites" : "myinvites", items);
		answer.put("loadmore", request.intParam("start", 0) + rows.size() < found.size());
		return answer;
	}

	/** The invitation if the uid sent is its publisher's, else null. */
	private static JSONObject owned(State state, Request request) {
		JSONObject invite = data(state).invite(request.intParam("iid", 0));
		return invite != null && invite.getIntValue("UID") == request.intParam("uid", 0) ? invite : null;
	}

	private static Object applicants(State state, Request request) {
		JSONObject invite = owned(state, request);
		if (invite == null) {
			return Json.fail("只有发起人可以管理报名");
		}
		List<JSONObject> joins = data(state).joinsOf(invite.getIntValue("IID"));
		List<JSONObject> rows = page(joins, request, 6);
		JSONArray users = new JSONArray();
		for (JSONObject join : rows) {
			JSONObject user = state.user(join.getIntValue("UID"));
			JSONObject item = new JSONObject(true);
			item.put("UID", user.getIntValue("ID"));
			item.put("USERTYPE", 0);
			for (String key : new String[] { "USERNAME", "SEX", "BIRTHDAY", "DES", "HEADPIC", "HEADPICTHUMB", "LASTAREA" }) {
				item.put(key, user.get(key));
			}
			item.put("REMARKNAME", "");
			item.put("LONGITUD", "");
			item.put("LASTLOGINTIME", join.getLongValue("ADDTIME"));
			item.put("ISCHOICE", join.getIntValue("ISCHOICE"));
			item.put("PHONE", join.getIntValue("ISCHOICE") == 1 ? user.getString("PHONE") : "");
			users.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("status", invite.getIntValue("STATUS"));
		answer.put("expire", over(invite));
		answer.put("joinusers", users);
		answer.put("loadmore", request.intParam("start", 0) + rows.size() < joins.size());
		return answer;
	}

	private static Object affirm(State state, Request request) {
		JSONObject invite = owned(state, request);
		if (invite == null) {
			return Json.fail("只有发起人可以确认报名");
		}
		JSONObject join = data(state).join(invite.getIntValue("IID"), request.intParam("affirmuid", 0));
		if (join == null || over(invite) || invite.getIntValue("STATUS") != 0) {
			return Json.fail(join == null ? "该用户没有报名" : "该勾搭已不能确认");
		}
		join.put("ISCHOICE", 1);
		invite.put("STATUS", 1);
		return Json.ok();
	}

	private static Object close(State state, Request request) {
		JSONObject invite = owned(state, request);
		if (invite == null || invite.getIntValue("STATUS") == 3) {
			return Json.fail("关闭失败");
		}
		invite.put("STATUS", 3);
		JSONObject answer = Json.ok();
		answer.put("surpluscount", left(state, invite.getIntValue("UID")));
		return answer;
	}

	private static Object edit(State state, Request request) {
		JSONObject invite = owned(state, request);
		String title = request.text("title").trim();
		if (invite == null || over(invite)) {
			return Json.fail(invite == null ? "只有发起人可以修改" : "对不起,该约会已过期");
		}
		if (title.isEmpty()) {
			return Json.fail("标题不能为空");
		}
		invite.put("INVITETITLE", title);
		invite.put("INVITEDES", request.text("content"));
		return Json.ok();
	}

	private static Object report(State state, Request request) {
		JSONObject invite = data(state).invite(request.intParam("inviteid", 0));
		String des = request.text("des").trim();
		if (state.user(request.intParam("uid", 0)) == null || invite == null) {
			return Json.fail("举报失败");
		}
		if (des.isEmpty()) {
			return Json.fail("请选择举报原因");
		}
		JSONObject report = new JSONObject(true);
		report.put("UID", request.intParam("uid", 0));
		report.put("TOUID", request.intParam("touid", 0));
		report.put("IID", invite.getIntValue("IID"));
		report.put("DES", des);
		report.put("ADDTIME", System.currentTimeMillis());
		data(state).reports.add(report);
		return Json.ok();
	}
}
