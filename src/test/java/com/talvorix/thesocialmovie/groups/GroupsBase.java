package com.talvorix.thesocialmovie.groups;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the square, group and discover tests: users on the stand-in server, one of them stored
 * in the app the way the login handlers leave it (UserStateUtil, DBUtil).
 */
public abstract class GroupsBase extends AppTest {
	private static final AtomicInteger phones = new AtomicInteger(0);

	/** A new user on the stand-in server. */
	protected static JSONObject newUser(String name) {
		synchronized (server.state()) {
			return server.state().addUser(String.format("1370%07d", phones.incrementAndGet()), "123456", name);
		}
	}

	/** A new user, stored in the app as logged in; returns its record on the server. */
	protected static JSONObject login(String name) {
		JSONObject record = newUser(name);
		UserObject user = new UserObject();
		user.setID(record.getIntValue("ID"));
		user.setUSERNAME(name);
		user.setHEADPIC("");
		user.setHEADPICTHUMB("");
		user.setPHONE(record.getString("PHONE"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveIsLogin(true);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).insertUser(user);
		return record;
	}

	/** Waits out the app's 500 ms guard against double taps (Utils.isFastDoubleClick). */
	protected static void pause() {
		try {
			Thread.sleep(510);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A tap the double-tap guard lets through. */
	protected static void tap(View view) {
		pause();
		view.performClick();
	}
}
