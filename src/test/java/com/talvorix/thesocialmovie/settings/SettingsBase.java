package com.talvorix.thesocialmovie.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.SettingsArea;

/**
 * Base of the settings, feedback, about and coin tests: fresh users on the stand-in server, one
 * stored in the app the way the login handlers leave it; starting, clicking and following screens.
 */
abstract class SettingsBase extends AppTest {
	private static final AtomicInteger phones = new AtomicInteger(7000);

	/** A new user on the stand-in server. */
	static JSONObject newUser(String name) {
		synchronized (server.state()) {
			return server.state().addUser("1390000" + phones.incrementAndGet(), "123456", name);
		}
	}

	/** A new user, stored in the app as logged in by phone; returns its record on the server. */
	static JSONObject login(String name) {
		JSONObject record = newUser(name);
		UserObject user = new UserObject();
		user.setID(record.getIntValue("ID"));
		user.setUSERNAME(name);
		user.setPHONE(record.getString("PHONE"));
		user.setLEVEL(record.getIntValue("LEVEL"));
		user.setLEVELNAME(record.getString("LEVELNAME"));
		user.setLEVELMAX(record.getIntValue("LEVELMAX"));
		user.setJIFEN(record.getIntValue("JIFEN"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveIsLogin(true);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveLoginType(3);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).insertUser(user);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).updateUserById(user.getID(), user);
		return record;
	}

	static SettingsArea.Kept kept() {
		return SettingsArea.kept(server.state());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view after the app's 500 ms guard against double taps; returns the next screen. */
	static Intent click(Activity activity, int id) {
		try {
			Thread.sleep(510);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
