package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the live room list and its banners, joining and
 * leaving a room (by list or by room number), the films a room can show and opening a room for
 * coins. Rooms live in {@link LiveRooms}. Answers are shaped as LiveObject (flag, msg, roomlist,
 * roominfo: the room the user is in, loadmore), JoinRoomObject (flag, msg, id, groupid, playurl),
 * RegistObject, CreateLiveRoomObejct (flag, data, loadmore) and LiveRoomBanner (flag,
 * speciallist) parse them.
 */
class RoomPaths implements Area {
	/** Coins a room costs to open (CreateLiveRoomActivity.ROOM_COINS). */
	static final int ROOM_COINS = 20;

	@Override
	public void register(Router router, State state) {
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		router.add("/mt/special/speciallist", request -> banners(rooms));
		router.add("/mt/newshowroom/list", request -> list(state, rooms, request));
		router.add("/mt/newshowroom/getroombynum", request -> roomByNum(state, rooms, request));
		router.add("/mt/newshowroom/join", request -> join(state, rooms, request));
		router.add("/mt/newshowroom/leave", request -> leave(state, rooms, request));
		router.add("/mt/newshowroom/filmlist", request -> films(rooms, request));
		router.add("/mt/newshowroom/create", request -> create(state, rooms, request));
	}

	private static Object banners(LiveRooms rooms) {
		JSONObject answer = Json.ok();
		answer.put("speciallist", rooms.banners);
		return answer;
	}

	/** The user's room (if any) and a page of all rooms, newest first. */
	private static Object list(State state, LiveRooms rooms, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<JSONObject> all = new ArrayList<>(rooms.rooms.values());
		java.util.Collections.reverse(all);
		int start = Math.max(0, request.intParam("start", 0));
		int end = Math.min(all.size(), start + Math.max(1, request.intParam("rows", 10)));
		JSONArray list = new JSONArray();
		for (int i = start; i < end; i++) {
			list.add(rooms.roomItem(state, all.get(i)));
		}
		JSONObject answer = Json.ok();
		answer.put("roomlist", list);
		answer.put("loadmore", end < all.size());
		putRoomInfo(state, rooms, uid, answer);
		return answer;
	}

	private static void putRoomInfo(State state, LiveRooms rooms, int uid, JSONObject answer) {
		JSONObject mine = rooms.roomOf(uid);
		if (mine != null) {
			answer.put("roominfo", rooms.roomInfo(state, mine));
		}
	}

	private static Object roomByNum(State state, LiveRooms rooms, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONObject room = rooms.roomByNum(request.param("roomnum", "").trim());
		if (room == null) {
			return Json.fail("没有找到该房间");
		}
		JSONObject answer = Json.ok();
		JSONArray list = new JSONArray();
		list.add(rooms.roomItem(state, room));
		answer.put("roomlist", list);
		putRoomInfo(state, rooms, uid, answer);
		return answer;
	}

	/**
	 * A member joins again without a password; anyone else needs the room's password when it has
	 * one, a free seat, and no other room.
	 */
	private static Object join(State state, LiveRooms rooms, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		long id = room.getLongValue("ID");
		if (!rooms.members(id).contains(uid)) {
			if (rooms.roomOf(uid) != null) {
				return Json.fail("对不起，您之前已有加入的房间！");
			}
			if (LiveRooms.isFull(room, rooms.members(id).size())) {
				return Json.fail("当前房间人数已满，请稍后再试。");
			}
			String password = room.getString("PASSWORD");
			if (!password.isEmpty() && !password.equals(request.param("password", ""))) {
				return Json.fail("房间密码错误");
			}
			rooms.join(id, uid);
		}
		return joinAnswer(room);
	}

	private static JSONObject joinAnswer(JSONObject room) {
		JSONObject answer = Json.ok();
		answer.put("id", room.getLongValue("ID"));
		answer.put("groupid", room.getLongValue("GROUPID"));
		answer.put("playurl", room.getString("PLAYURL"));
		return answer;
	}

	/** A member leaves; the owner dissolves the room instead (/mt/newshowroom/close). */
	private static Object leave(State state, LiveRooms rooms, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		long id = room.getLongValue("ID");
		if (!rooms.members(id).contains(uid)) {
			return Json.fail("您不在该房间中");
		}
		if (room.getIntValue("OWNER") == uid) {
			return Json.fail("您是房主，只能解散房间");
		}
		rooms.leave(id, uid);
		return Json.ok();
	}

	private static Object films(LiveRooms rooms, Request request) {
		int start = Math.max(0, request.intParam("start", 0));
		int end = Math.min(rooms.films.size(), start + Math.max(1, request.intParam("rows", 10)));
		JSONObject answer = Json.ok();
		answer.put("data", start < end ? rooms.films.subList(start, end) : new JSONArray());
		answer.put("loadmore", end < rooms.films.size());
		return answer;
	}

	/**
	 * Opens a room on a film for ROOM_COINS coins: showtime "yyyy-MM-dd HH:mm" within two hours,
	 * or empty for now; the owner is its first member. One room per user.
	 */
	private static Object create(State state, LiveRooms rooms, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject user = state.user(uid);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		if (rooms.roomOf(uid) != null) {
			return Json.fail("您当前已经开房或者加入过其它房间，只有解散或退出后才可以开房。");
		}
		int wpwid = request.intParam("wpwid", 0);
		if (wpwid <= 0) {
			return Json.fail("请选择要直播的电影");
		}
		long now = System.currentTimeMillis();
		long showTime = now;
		String time = request.param("showtime", "");
		if (!time.isEmpty()) {
			try {
				showTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
			} catch (ParseException e) {
				return Json.fail("开场时间格式错误");
			}
			if (showTime > now + 2 * 3600 * 1000L || showTime < now - 60 * 1000L) {
				return Json.fail("开场时间不得超过当前时间2小时");
			}
		}
		if (user.getIntValue("SURPLUSJIFEN") < ROOM_COINS) {
			return Json.fail("您的硬币余额不足");
		}
		JSONObject film = rooms.film(wpwid);
		if (film == null) {
			film = new JSONObject(true);
			film.put("WPWID", wpwid);
			film.put("NAME", request.text("name"));
			film.put("HPHOTO", request.param("hphoto", ""));
		}
		user.put("SURPLUSJIFEN", user.getIntValue("SURPLUSJIFEN") - ROOM_COINS);
		JSONObject room = rooms.newRoom(state, uid, film, request.text("des"),
				Math.max(0, request.intParam("maxnum", 0)), request.param("password", "").trim(), showTime);
		return joinAnswer(room);
	}
}
