package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the films of a special (the banners of the room list
 * open them). Specials keeps, by special ID, its films as SubjectObject parses them (ID of the
 * entry, WPWID, NAME, DES, SPHOTO, HPHOTO) and who voted for each entry. Special 1 (type 1, the
 * banner 诺兰专题) holds the films of 克里斯托弗·诺兰; special 3 (type 2) is a vote over five films.
 * /mt/special/specialinfo (uid, specialtype, specialID) answers SubjectObjectList: specialfilmlist
 * with VOTECOUNT and VOTED for uid (a type 2 special the most voted first), and isjoin, whether
 * uid is in a room; an unknown special is refused. /mt/specialfilmvote/save (voteuid,
 * specialfilmid) keeps one vote per user and entry; a second is refused.
 */
class SubjectArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/special/specialinfo", request -> info(state, request));
		router.add("/mt/specialfilmvote/save", request -> vote(state, request));
	}

	private static Object info(State state, Request request) {
		Specials specials = state.data(Specials.class);
		specials.seed(state);
		int uid = request.intParam("uid", 0);
		List<JSONObject> entries = specials.films.get((long) request.intParam("specialID", 0));
		if (entries == null) {
			return Json.fail("专题不存在");
		}
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject entry : entries) {
			Set<Integer> voters = specials.votes.get(entry.getLongValue("ID"));
			JSONObject item = new JSONObject(true);
			item.putAll(entry);
			item.put("VOTECOUNT", voters.size());
			item.put("VOTED", voters.contains(uid));
			items.add(item);
		}
		if (request.intParam("specialtype", 0) == 2) {
			items.sort((a, b) -> b.getIntValue("VOTECOUNT") - a.getIntValue("VOTECOUNT"));
		}
		JSONObject answer = Json.ok();
		answer.put("specialfilmlist", items);
		answer.put("isjoin", state.data(LiveRooms.class).roomOf(uid) != null);
		return answer;
	}

	private static Object vote(State state, Request request) {
		Specials specials = state.data(Specials.class);
		specials.seed(state);
		int uid = request.intParam("voteuid", 0);
		Set<Integer> voters = specials.votes.get((long) request.intParam("specialfilmid", 0));
		if (state.user(uid) == null || voters == null) {
			return Json.fail("投票失败");
		}
		if (!voters.add(uid)) {
			return Json.fail("您已经投过票了");
		}
		return Json.ok();
	}
}
