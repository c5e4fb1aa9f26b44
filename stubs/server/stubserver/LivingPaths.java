package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's server: what the owner of a living room does from its screen.
 * /mt/newshowroom/start (uid, roomid) starts the film now (a room shows from its SHOWTIME on) and
 * /mt/newshowroom/close (uid, roomid) dissolves the room; both answer as RegistObject parses
 * them (flag, msg). Only the room's owner may do either. Rooms live in {@link LiveRooms}; the room's
 * info, members and removing a member are HallPaths', a member leaving is RoomArea's.
 */
class LivingPaths implements Area {
	@Override
	public void register(Router router, State state) {
		LiveRooms rooms = state.data(LiveRooms.class);
		router.add("/mt/newshowroom/start", request -> start(rooms, request));
		router.add("/mt/newshowroom/close", request -> close(rooms, request));
	}

	private static Object start(LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		if (room.getIntValue("OWNER") != request.intParam("uid", -1)) {
			return Json.fail("只有房主才能开始放映");
		}
		long now = System.currentTimeMillis();
		if (room.getLongValue("SHOWTIME") > now) {
			room.put("SHOWTIME", now);
		}
		return Json.ok();
	}

	private static Object close(LiveRooms rooms, Request request) {
		JSONObject room = rooms.room(request.intParam("roomid", 0));
		if (room == null) {
			return Json.fail("此房间不存在或已经被解散");
		}
		if (room.getIntValue("OWNER") != request.intParam("uid", -1)) {
			return Json.fail("只有房主才能解散房间");
		}
		rooms.close(room.getLongValue("ID"));
		return Json.ok();
	}
}
