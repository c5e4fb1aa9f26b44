package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: friends (list, search, add, delete, remark names),
 * finding a user by ID and a user's card, the black list and third-party friends (phone contacts,
 * Weibo). What it keeps lives in {@link Friends}. Answers are shaped as FriendsObjectList (flag,
 * loadmore, data: FriendsObject keyed ID, USERID, USERTYPE, USERNAME, REMARKNAME ...),
 * FriendsDetailstList (flag, user), BackListObject (flag, loadmore, data: BackList keyed ID,
 * USERNUM, USERNAME, AGE, LASTLOGINTIME in ms ...), ThirdPartyObjectList (flag, isfriends,
 * isnotfriends, nothirdpartys: ThirdPartyObject keyed UID, THIRDPARTYID) and RegistObject parse
 * them.
 */
class FriendArea implements Area {
	@Override
	public void register(Router router, State state) {
		Friends friends = state.data(Friends.class);
		router.add("/mt/friend/list", request -> list(state, friends, request, null));
		router.add("/mt/friend/search", request -> list(state, friends, request, request.text("searchkey")));
		router.add("/mt/friend/add", request -> add(state, friends, request));
		router.add("/mt/friend/delete", request -> delete(state, friends, request));
		router.add("/mt/friend/updateremarkname", request -> remark(state, friends, request));
		router.add("/mt/user/search", request -> searchUser(state, friends, request));
		router.add("/mt/user/imget", request -> userCard(state, friends, request));
		router.add("/mt/blackfriend/list", request -> blackList(state, friends, request));
		router.add("/mt/blackfriend/add", request -> blackAdd(state, friends, request));
		router.add("/mt/blackfriend/del", request -> blackDel(state, friends, request));
		router.add("/mt/thirdpartyfriend/add", request -> thirdPartyAdd(state, friends, request));
		router.add("/mt/thirdpartyfriend/list", request -> thirdPartyList(state, friends, request));
	}

	/** A user as FriendsObject parses it, with the remark name its viewer gave it. */
	private static JSONObject friendItem(JSONObject user, String remark) {
		JSONObject item = new JSONObject(true);
		item.put("ID", user.getString("ID"));
		item.put("USERID", user.getString("ID"));
		item.put("USERTYPE", user.getIntValue("USERTYPE"));
		item.put("USERNAME", user.getString("USERNAME"));
		item.put("REMARKNAME", remark == null ? "" : remark);
		for (String key : new String[] { "LEVELNAME", "HEADPIC", "HEADPICTHUMB", "LASTCOORD", "SEX", "AGE", "DES" }) {
			item.put(key, user.getString(key));
		}
		item.put("LASTLOGINTIME", State.millis(user.getString("LASTLOGINTIME")));
		item.put("LEVEL", user.getIntValue("LEVEL"));
		return item;
	}

	/**
	 * A page of the user's friends, in the order they became friends: rows after the friend whose
	 * ID is moreid (-1: from the first). With a search key, only friends whose name or remark name
	 * holds it.
	 */
	private static Object list(State state, Friends friends, Request request, String key) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<JSONObject> all = new ArrayList<>();
		for (Map.Entry<Integer, String> entry : friends.of(uid).entrySet()) {
			JSONObject user = state.user(entry.getKey());
			if (user == null) {
				continue;
			}
			String name = user.getString("USERNAME");
			if (key == null || (name != null && name.contains(key)) || entry.getValue().contains(key)) {
				all.add(friendItem(user, entry.getValue()));
			}
		}
		int start = 0;
		String moreId = request.param("moreid", "-1");
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getString("ID").equals(moreId)) {
				start = i + 1;
			}
		}
		int end = Math.min(all.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONObject answer = Json.ok();
		answer.put("data", new JSONArray(new ArrayList<Object>(all.subList(start, end))));
		answer.put("loadmore", end < all.size());
		return answer;
	}

	/** Accepting a friend request: the two become friends; uid names the new friend by remarkname. */
	private static Object add(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		int fid = request.intParam("fid", 0);
		if (state.user(uid) == null || state.user(fid) == null) {
			return Json.fail("用户不存在");
		}
		if (uid == fid) {
			return Json.fail("不能添加自己为好友");
		}
		if (friends.blackList(fid).contains(uid)) {
			return Json.fail("对方已将你加入黑名单");
		}
		friends.befriend(uid, fid);
		friends.of(uid).put(fid, request.text("remarkname"));
		return Json.ok();
	}

	private static Object delete(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		int fid = request.intParam("fid", 0);
		if (!friends.areFriends(uid, fid)) {
			return Json.fail("对方不是你的好友");
		}
		friends.unfriend(uid, fid);
		return Json.ok();
	}

	private static Object remark(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		int fid = request.intParam("fid", 0);
		if (!friends.areFriends(uid, fid)) {
			return Json.fail("对方还不是你的好友");
		}
		friends.of(uid).put(fid, request.text("remarkname"));
		return Json.ok();
	}

	/** Finds a user by the number ID others know them by (USERNUM); data holds the one found. */
	private static Object searchUser(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONArray data = new JSONArray();
		JSONObject found = state.userBy("USERNUM", request.param("searchkey", "").trim());
		if (found != null) {
			data.add(friendItem(found, friends.of(uid).get(found.getIntValue("ID"))));
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", false);
		return answer;
	}

	/** toviewid's record without PASSWORD, with ISFRIEND ("1"/"0") and uid's remark name for it. */
	private static Object userCard(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject user = state.user(request.intParam("toviewid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		JSONObject shown = new JSONObject(true);
		shown.putAll(user);
		shown.remove("PASSWORD");
		shown.put("LASTLOGINTIME", State.millis(user.getString("LASTLOGINTIME")));
		String remark = friends.of(uid).get(user.getIntValue("ID"));
		shown.put("ISFRIEND", remark != null ? "1" : "0");
		shown.put("REMARKNAME", remark == null ? "" : remark);
		JSONObject answer = Json.ok();
		answer.put("user", shown);
		return answer;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	/** rows of the user's black list from start, in the order they were added. */
	private static Object blackList(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<Integer> list = friends.blackList(uid);
		int start = Math.min(list.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(list.size(), start + Math.max(1, request.intParam("rows", 10)));
		JSONArray data = new JSONArray();
		for (int id : list.subList(start, end)) {
			JSONObject user = state.user(id);
			JSONObject item = new JSONObject(true);
			item.put("ID", id);
			item.put("USERNUM", user.getIntValue("USERNUM"));
			item.put("USERNAME", user.getString("USERNAME"));
			item.put("AGE", number(user.getString("AGE")));
			for (String key : new String[] { "BIRTHDAY", "DES", "HEADPIC", "HEADPICTHUMB", "LASTCOORD", "SEX" }) {
				item.put(key, user.getString(key));
			}
			item.put("LASTLOGINTIME", State.millis(user.getString("LASTLOGINTIME")));
			data.add(item);
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", end < list.size());
		return answer;
	}

	private static Object blackAdd(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		int blackUid = request.intParam("blackuid", 0);
		if (state.user(uid) == null || state.user(blackUid) == null) {
			return Json.fail("用户不存在");
		}
		if (uid == blackUid) {
			return Json.fail("不能把自己加入黑名单");
		}
		if (!friends.blackList(uid).contains(blackUid)) {
			friends.blackList(uid).add(blackUid);
		}
		return Json.ok();
	}

	private static Object blackDel(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		if (!friends.blackList(uid).remove(Integer.valueOf(request.intParam("blackuid", 0)))) {
			return Json.fail("该用户不在黑名单中");
		}
		return Json.ok();
	}

	/**
	 * type 1 Weibo, 2 Tencent Weibo, 3 phone contacts: keeps the IDs sent (thirdpartyids, comma
	 * separated) as the user's friends of that type, and uthirdpartyid as the user's own ID there.
	 */
	private static Object thirdPartyAdd(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		String type = request.param("type", "");
		String ids = request.param("thirdpartyids", "");
		if (ids.trim().isEmpty()) {
			return Json.fail("没有第三方好友");
		}
		Set<String> kept = friends.thirdParty(uid, type);
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				kept.add(id.trim());
			}
		}
		String own = request.param("uthirdpartyid", "");
		if (!own.isEmpty()) {
			friends.owners.put(type + ":" + own, uid);
		}
		return Json.ok();
	}

	/** The user holding a third-party ID: who sent it as their own, else by phone or Weibo ID. */
	private static JSONObject holder(State state, Friends friends, String type, String id) {
		Integer owner = friends.owners.get(type + ":" + id);
		if (owner != null) {
			return state.user(owner);
		}
		return "3".equals(type) ? state.userBy("PHONE", id) : "1".equals(type) ? state.userBy("SINAID", id) : null;
	}

	/** The IDs the user sent of this type: friends already, users to add, and people to invite. */
	private static Object thirdPartyList(State state, Friends friends, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		String type = request.param("type", "");
		JSONArray isFriends = new JSONArray();
		JSONArray isNotFriends = new JSONArray();
		JSONArray noThirdParty = new JSONArray();
		for (String id : friends.thirdParty(uid, type)) {
			JSONObject user = holder(state, friends, type, id);
			JSONObject item = new JSONObject(true);
			item.put("UID", user == null ? 0 : user.getIntValue("ID"));
			item.put("THIRDPARTYID", id);
			if (user == null) {
				noThirdParty.add(item);
			} else if (user.getIntValue("ID") == uid) {
				continue;
			} else if (friends.areFriends(uid, user.getIntValue("ID"))) {
				isFriends.add(item);
			} else {
				isNotFriends.add(item);
			}
		}
		JSONObject answer = Json.ok();
		answer.put("isfriends", isFriends);
		answer.put("isnotfriends", isNotFriends);
		answer.put("nothirdpartys", noThirdParty);
		return answer;
	}
}
