package com.talvorix.thesocialmovie.share;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.robolectric.RuntimeEnvironment;

/** Base of the push and share tests: a new user of the stand-in server, stored in the app as logged in. */
public abstract class ShareBase extends AppTest {
	/** phone is 13600000600 + n; returns the user's record on the server. */
	protected static JSONObject login(int n, String name) {
		JSONObject record;
		synchronized (server.state()) {
			record = server.state().addUser(String.valueOf(13600000600L + n), "123456", name);
		}
		UserObject user = new UserObject();
		user.setID(record.getIntValue("ID"));
		user.setUSERNAME(name);
		user.setPHONE(record.getString("PHONE"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveIsLogin(true);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		return record;
	}
}
