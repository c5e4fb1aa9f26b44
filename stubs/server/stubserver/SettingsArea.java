package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: settings, feedback and reports of users.
 * /mt/user/getwarn (uid) answers the user's reminder switches as NotifyObjectList parses them
 * ({"flag":true,"userWarn":{"id","allwarn","msgwarn","appointmentwarn","activitywarn"}}, each 1 on
 * or 0 off, all on until set); /mt/user/setwarn (uid, type, warnvalue "0" or "1") stores one of
 * them: type 0 allwarn, 1 msgwarn, 2 activitywarn, 4 appointmentwarn, and answers the same shape.
 * /mt/userfeedback/add (uid, msg and contactway wrapped in encodeURIComponent, version, source):
 * kept in Kept.feedback; /mt/user/report (uid, touid, des wrapped): a report of a user, kept in
 * Kept.reports. An unknown user, an empty text or an unknown reported user is refused (RegistObject:
 * flag, msg).
 */
public class SettingsArea implements Area {
	/** What the area keeps: reminder switches by uid, feedback and user reports as sent. */
	public static class Kept {
		public final Map<Integer, JSONObject> warns = new HashMap<>();
		public final List<JSONObject> feedback = new ArrayList<>();
		public final List<JSONObject> reports = new ArrayList<>();
	}

	/** The area's data in the state (for tests: lock the state while reading it). */
	public static Kept kept(State state) {
		return state.data(Kept.class);
	}

	/** The key setwarn's type stores into. */
	private static final Map<Integer, String> WARN_KEYS = new HashMap<>();

	static {
		WARN_KEYS.put(0, "allwarn");
		WARN_KEYS.put(1, "msgwarn");
		WARN_KEYS.put(2, "activitywarn");
		WARN_KEYS.put(4, "appointmentwarn");
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/getwarn", request -> getWarn(state, request));
		router.add("/mt/user/setwarn", request -> setWarn(state, request));
		router.add("/mt/userfeedback/add", request -> feedback(state, request));
		router.add("/mt/user/report", request -> report(state, request));
	}

	/** The user's switches, all on until the user sets one. */
	static JSONObject warns(State state, int uid) {
		return state.data(Kept.class).warns.computeIfAbsent(uid, id -> {
			JSONObject warn = new JSONObject(true);
			warn.put("id", id);
			for (String key : WARN_KEYS.values()) {
				warn.put(key, 1);
			}
			return warn;
		});
	}

	private static Object getWarn(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		JSONObject answer = Json.ok();
		answer.put("userWarn", warns(state, uid));
		return answer;
	}

	private static Object setWarn(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		String key = WARN_KEYS.get(request.intParam("type", -1));
		int value = request.intParam("warnvalue", -1);
		if (key == null || (value != 0 && value != 1)) {
			return Json.fail("设置失败");
		}
		JSONObject warn = warns(state, uid);
		warn.put(key, value);
		JSONObject answer = Json.ok();
		answer.put("userWarn", warn);
		return answer;
	}

	private static Object feedback(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		String msg = request.text("msg").trim();
		if (msg.isEmpty()) {
			return Json.fail("反馈内容不能为空");
		}
		JSONObject kept = new JSONObject(true);
		kept.put("uid", uid);
		kept.put("msg", msg);
		kept.put("contactway", request.text("contactway"));
		kept.put("version", request.text("version"));
		kept.put("source", request.param("source", ""));
		kept.put("addtime", State.now());
		state.data(Kept.class).feedback.add(kept);
		return Json.ok();
	}

	private static Object report(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		int touid = request.intParam("touid", 0);
		if (state.user(touid) == null) {
			return Json.fail("被举报的用户不存在");
		}
		String des = request.text("des").trim();
		if (des.isEmpty()) {
			return Json.fail("请填写举报原因");
		}
		JSONObject kept = new JSONObject(true);
		kept.put("uid", uid);
		kept.put("touid", touid);
		kept.put("des", des);
		kept.put("addtime", State.now());
		state.data(Kept.class).reports.add(kept);
		return Json.ok();
	}
}
