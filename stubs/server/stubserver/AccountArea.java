/*
 * Registers eight account paths on the router, each a lambda that hands the shared State and the
 * request to a static handler. Users are JSON records in State, looked up by uppercase keys such
 * as PHONE or EMAIL, and handlers edit those records in place, so later calls see the changes.
 * Sign-up, a day's first login and binding each add points from state.reward. Uploaded pictures go
 * through state.putFile, and the returned URL becomes both HEADPIC and HEADPICTHUMB. newShow
 * copies the record before removing PASSWORD, so the stored user keeps it, then passes the answer
 * to ProfileArea.details.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * Part of the stand-in for the app's server: accounts (sign up, log in, reset password, bind,
 * head picture, the profile newshow shows). Answers are shaped as RegistObject parses them: flag,
 * msg, useable, authcode, uid, headpic, sex, jifen, level, levelname, levelmax, rewardjifen,
 * continuousday; editheadpic also says "result":"success" (UserInfoEditActivity reads that key).
 */
class AccountArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/checkphone", request -> checkPhone(state, request));
		router.add("/mt/user/sendauthcode", request -> sendAuthCode(state, request));
		router.add("/mt/user/regist", request -> regist(state, request));
		router.add("/mt/user/loginuser", request -> login(state, request));
		router.add("/mt/user/resetpassword", request -> resetPassword(state, request));
		router.add("/mt/user/userbind", request -> bind(state, request));
		router.add("/mt/user/editheadpic", request -> editHeadPic(state, request));
		router.add("/mt/user/newshow", request -> newShow(state, request));
	}

	/** useable: no user holds the phone yet. */
	private static Object checkPhone(State state, Request request) {
		String phone = request.param("phone", "");
		if (phone.isEmpty()) {
			return Json.fail("手机号不能为空");
		}
		JSONObject answer = Json.ok();
		answer.put("useable", state.userBy("PHONE", phone) == null);
		return answer;
	}

	/** msgtype 0 sign up, 1 reset password, 2 bind: the code goes back to the app, which checks it. */
	private static Object sendAuthCode(State state, Request request) {
		String phone = request.param("phone", "");
		String type = request.param("msgtype", "0");
		if (phone.isEmpty()) {
			return Json.fail("手机号不能为空");
		}
		boolean taken = state.userBy("PHONE", phone) != null;
		if ("0".equals(type) && taken) {
			return Json.fail("该手机号已被注册");
		}
		if ("1".equals(type) && !taken) {
			return Json.fail("该手机号尚未注册");
		}
		if ("2".equals(type) && taken) {
			return Json.fail("该手机号已被绑定");
		}
		JSONObject answer = Json.ok();
		answer.put("authcode", state.newAuthCode(phone));
		return answer;
	}

	private static Object regist(State state, Request request) {
		String phone = request.param("phone", "");
		String password = request.param("password", "");
		if (phone.isEmpty()) {
			return Json.fail("手机号不能为空");
		}
		if (state.userBy("PHONE", phone) != null) {
			return Json.fail("该手机号已被注册");
		}
		if (password.isEmpty()) {
			return Json.fail("密码不能为空");
		}
		JSONObject user = state.addUser(phone, password, request.text("username"));
		user.put("SEX", request.text("sex"));
		user.put("BIRTHDAY", request.param("birthday", ""));
		user.put("AGE", request.param("age", ""));
		user.put("DES", request.text("des"));
		user.put("CITYID", request.param("cityid", "1"));
		user.put("LASTAREA", request.text("lastarea"));
		user.put("LASTCOORD", request.param("lastcoord", ""));
		byte[] photo = request.file("photo");
		if (photo != null && photo.length > 0) {
			String url = state.putFile(photo);
			user.put("HEADPIC", url);
			user.put("HEADPICTHUMB", url);
		}
		JSONObject tags = TagArea.parseTags(request.text("tags"));
		if (tags != null) {
			user.put("tob", tags);
		}
		int reward = state.reward("regist");
		state.addPoints(user, reward);
		JSONObject answer = userAnswer(user);
		answer.put("rewardjifen", reward);
		return answer;
	}

	/**
	 * type 1 phone, 0 email. The first login of a day earns the "login" reward; continuousday
	 * counts the days in a row.
	 */
	private static Object login(State state, Request request) {
		boolean byPhone = !"0".equals(request.param("type", "1"));
		JSONObject user = state.userBy(byPhone ? "PHONE" : "EMAIL", request.param(byPhone ? "phone" : "email", ""));
		if (user == null) {
			return Json.fail("该账号尚未注册");
		}
		if (!request.param("password", "").equals(user.getString("PASSWORD"))) {
			return Json.fail("密码错误,请重新输入");
		}
		user.put("LASTLOGINTIME", State.now());
		user.put("CITYID", request.param("cityid", user.getString("CITYID")));
		user.put("LASTAREA", request.text("lastarea"));
		user.put("LASTCOORD", request.param("lastcoord", ""));
		LocalDate today = LocalDate.now();
		String lastDay = user.getString("LASTLOGINDAY");
		int reward = 0;
		if (!today.toString().equals(lastDay)) {
			boolean inRow = today.minusDays(1).toString().equals(lastDay);
			user.put("CONTINUOUSDAY", inRow ? user.getIntValue("CONTINUOUSDAY") + 1 : 1);
			user.put("LASTLOGINDAY", today.toString());
			reward = state.reward("login");
			state.addPoints(user, reward);
		}
		JSONObject answer = userAnswer(user);
		answer.put("rewardjifen", reward);
		answer.put("continuousday", user.getIntValue("CONTINUOUSDAY"));
		return answer;
	}

	private static Object resetPassword(State state, Request request) {
		JSONObject user = state.userBy("PHONE", request.param("phone", ""));
		if (user == null) {
			return Json.fail("该手机号尚未注册");
		}
		String password = request.param("password", "");
		if (password.isEmpty()) {
			return Json.fail("密码不能为空");
		}
		user.put("PASSWORD", password);
		return Json.ok();
	}

	/**
	 * type 1 Weibo (sinaid), 2 QQ (qqid), 3 phone, 4 email, 5 Tencent QQ (tc_qqid); isbind 1 binds,
	 * 0 unbinds. Binding a phone or email with isbindtype 2 checks the login password; otherwise a
	 * password sent becomes the login password.
	 */
	private static Object bind(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		int type = request.intParam("type", 0);
		String[] keys;
		switch (type) {
		case 1:
			keys = new String[] { "SINAID", "sinaid", "SINANICKNAME", "sinanickname" };
			break;
		case 2:
			keys = new String[] { "QQID", "qqid", "QQNICKNAME", "qqnickname" };
			break;
		case 3:
			keys = new String[] { "PHONE", "phone" };
			break;
		case 4:
			keys = new String[] { "EMAIL", "email" };
			break;
		case 5:
			keys = new String[] { "TC_QQID", "tc_qqid", "TC_QQNICKNAME", "tc_qqnickname" };
			break;
		default:
			return Json.fail("不支持的绑定类型");
		}
		if ("0".equals(request.param("isbind", "1"))) {
			for (int i = 0; i < keys.length; i += 2) {
				user.put(keys[i], "");
			}
			return Json.ok();
		}
		String account = request.param(keys[1], "");
		if (account.isEmpty()) {
			return Json.fail("绑定账号不能为空");
		}
		JSONObject holder = state.userBy(keys[0], account);
		if (holder != null && holder != user) {
			return Json.fail((type == 3 ? "该手机号" : type == 4 ? "该邮箱" : "该账号") + "已被其他用户绑定");
		}
		if (keys.length == 2) {
			String password = request.param("password", "");
			if ("2".equals(request.param("isbindtype"))) {
				if (!password.equals(user.getString("PASSWORD"))) {
					return Json.fail("登录密码错误");
				}
			} else if (!password.isEmpty()) {
				user.put("PASSWORD", password);
			}
		}
		user.put(keys[0], account);
		if (keys.length == 4) {
			user.put(keys[2], request.text(keys[3]));
		}
		int reward = state.reward("bind");
		state.addPoints(user, reward);
		JSONObject answer = Json.ok();
		answer.put("rewardjifen", reward);
		return answer;
	}

	private static Object editHeadPic(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		byte[] photo = request.file("photo");
		if (user == null || photo == null || photo.length == 0) {
			JSONObject answer = Json.fail(user == null ? "用户不存在" : "没有收到头像");
			answer.put("result", "fail");
			return answer;
		}
		String url = state.putFile(photo);
		user.put("HEADPIC", url);
		user.put("HEADPICTHUMB", url);
		JSONObject answer = Json.ok();
		answer.put("result", "success");
		answer.put("headpic", url);
		return answer;
	}

	/**
	 * The profile of toviewid (uid is who looks) as FriendsDetailstList parses it: "user" is the
	 * record without PASSWORD, its tags (tob) also as tags_actors, tags_movie, tags_filmtype.
	 */
	private static Object newShow(State state, Request request) {
		JSONObject user = state.user(request.intParam("toviewid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		JSONObject shown = new JSONObject(true);
		shown.putAll(user);
		shown.remove("PASSWORD");
		JSONObject answer = Json.ok();
		answer.put("user", shown);
		JSONObject tags = user.getJSONObject("tob");
		for (String key : new String[] { "tags_actors", "tags_movie", "tags_filmtype" }) {
			answer.put(key, tags != null && tags.containsKey(key) ? tags.get(key) : new java.util.ArrayList<>());
		}
		ProfileArea.details(state, request, answer);
		return answer;
	}

	/** The RegistObject keys that describe the user. */
	static JSONObject userAnswer(JSONObject user) {
		JSONObject answer = Json.ok();
		answer.put("uid", user.getIntValue("ID"));
		answer.put("headpic", user.getString("HEADPIC"));
		answer.put("sex", user.getString("SEX"));
		answer.put("birthday", user.getString("BIRTHDAY"));
		answer.put("jifen", user.getIntValue("JIFEN"));
		answer.put("level", user.getIntValue("LEVEL"));
		answer.put("levelname", user.getString("LEVELNAME"));
		answer.put("levelmax", user.getIntValue("LEVELMAX"));
		return answer;
	}
}
