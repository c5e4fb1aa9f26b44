package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the app's server: what a room's screen (the official hall, a user's
 * living room) loads once it is open. /mt/newshowroom/roominfo answers RoomObjectList (flag,
 * roominfo), /mt/newshowroom/userlist GroupMemberObjectList (flag, usercount, loadmore, data: a
 * page of the members), /mt/newshowroom/kick (the owner removes a member) RegistObject, and
 * /mt/newshowroom/movielist ProgramObjectList (flag, filmstatus 1 playing, 2 waiting, 3 all
 * played; roomfilmlist: the programs with STATUS 0 played, 1 playing, 2 to come). Rooms live in
 * {@link LiveRooms}; the hall keeps its programs there under PROGRAMS (WPWIDs, shown one after
 * another from SHOWTIME, PROGRAMMINUTES each), a user's room shows its one film.
 */
class HallPaths implements Area {
	/** Minutes a program of the hall lasts. */
	static final int PROGRAM_MINUTES = 120;

	@Override
	public void register(Router router, State state) {
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		for (JSONObject room : rooms.rooms.values()) {
			if (room.getIntValue("TYPE") == 2 && !room.containsKey("PROGRAMS")) {
				JSONArray programs = new JSONArray();
				for (int i = 0; i < 3 && i < rooms.films.size(); i++) {
					programs.add(rooms.films.get(i).getIntValue("WPWID"));
				}
				room.put("PROGRAMS", programs);
				room.put("PROGRAMMINUTES", PROGRAM_MINUTES);
			}
		}
		router.add("/mt/newshowroom/roominfo", request -> roomInfo(state, rooms, request));
		router.add("/mt/newshowroom/userlist", request -> members(state, rooms, request));
		router.add("/mt/newshowroom/kick", request -> kick(rooms, request));
		router.add("/mt/newshowroom/movielist", request -> programs(rooms, request));
	}

	private static Object roomInfo(State state, LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		JSONObject answer = Json.ok();
		answer.put("roominfo", rooms.roomInfo(state, room));
		return answer;
	}

	/** A page (start, rows: default all) of the members, in the order they joined. */
	private static Object members(State state, LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		JSONArray all = rooms.roomInfo(state, room).getJSONArray("USERLIST");
		int start = Math.max(0, request.intParam("start", 0));
		int end = Math.min(all.size(), start + Math.max(1, request.intParam("rows", all.size())));
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++) {
			data.add(all.get(i));
		}
		JSONObject answer = Json.ok();
		answer.put("usercount", all.size());
		answer.put("loadmore", end < all.size());
		answer.put("data", data);
		return answer;
	}

	/** The owner (uid) removes a member (userid) from the room (roomid). */
	private static Object kick(LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		if (room.getIntValue("OWNER") != request.intParam("uid", -1)) {
			return Json.fail("只有房主才能移出成员");
		}
		long id = room.getLongValue("ID");
		int member = request.intParam("userid", 0);
		if (member == room.getIntValue("OWNER") || !rooms.members(id).contains(member)) {
			return Json.fail("该用户不在房间中");
		}
		rooms.leave(id, member);
		return Json.ok();
	}

	/** The room's programs with their state of now. */
	private static Object programs(LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		JSONArray ids = room.getJSONArray("PROGRAMS");
		if (ids == null) {
			ids = new JSONArray();
			ids.add(room.getIntValue("WPWID"));
		}
		long minutes = room.containsKey("PROGRAMMINUTES") ? room.getIntValue("PROGRAMMINUTES") : PROGRAM_MINUTES;
		long now = System.currentTimeMillis();
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		JSONArray list = new JSONArray();
		int filmStatus = 3;
		for (int i = 0; i < ids.size(); i++) {
			JSONObject film = rooms.film(ids.getIntValue(i));
			long begin = room.getLongValue("SHOWTIME") + i * minutes * 60000;
			long end = begin + minutes * 60000;
			int status = now >= end ? 0 : now >= begin ? 1 : 2;
			if (status == 1 || (status == 2 && filmStatus == 3)) {
				filmStatus = status;
			}
			JSONObject program = new JSONObject(true);
			program.put("FILMID", ids.getIntValue(i));
			program.put("NAME", film == null ? room.getString("NAME") : film.getString("NAME"));
			program.put("HPHOTO", film == null ? room.getString("HPHOTO") : film.getString("HPHOTO"));
			program.put("FILMBEGINTIME", time.format(new Date(begin)));
			program.put("FILMENDTIME", time.format(new Date(end)));
			program.put("STATUS", status);
			list.add(program);
		}
		JSONObject answer = Json.ok();
		answer.put("filmstatus", filmStatus);
		answer.put("roomfilmlist", list);
		return answer;
	}
}
