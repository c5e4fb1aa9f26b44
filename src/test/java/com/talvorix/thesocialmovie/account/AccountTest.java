/*
 * Helpers for the account screen tests, built on AppTest's server and waitFor. Screens are started
 * with Robolectric, their fields filled and their views or menu items clicked, and the activity
 * each screen starts is read back from its shadow. storeUser and login both put a user in place:
 * the first writes the stored state directly, the second goes through the login screen.
 */
package com.talvorix.thesocialmovie.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.OtherLoginActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: starting a screen, typing, clicking, the next screen, toasts. */
abstract class AccountTest extends AppTest {
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screens refuse a click within 500 ms of the last (Utils.isFastDoubleClick). */
	static void click(Activity activity, int id) {
		// Waits 510 ms, just past the 500 ms window, before each click, and menu does the same. So
		// no helper click lands within that window of the one before.
		pause();
		activity.findViewById(id).performClick();
	}

	static void menu(Activity activity, int id) {
		pause();
		shadowOf(activity).clickMenuItem(id);
	}

	static void pause() {
		try {
			Thread.sleep(510);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started screen is seen once,
	 * and null comes back when none is left.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String nextScreen(Activity activity) {
		Intent intent = next(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A user already logged in, kept the way the login handlers keep it. */
	static void storeUser(JSONObject account) {
		// Only the ID is set; the rest of the stored user stays at UserObject's defaults.
		UserObject stored = new UserObject();
		stored.setID(account.getIntValue("ID"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(stored);
	}

	/** Fills in OtherLoginActivity and presses 登录. */
	static OtherLoginActivity login(String phone, String password) {
		// Started with a null intent, so the screen opens as it would with no extras.
		OtherLoginActivity login = start(OtherLoginActivity.class, null);
		type(login, R.id.account_protect_input, phone);
		type(login, R.id.account_password_input, password);
		menu(login, R.id.action_ok);
		return login;
	}
}
