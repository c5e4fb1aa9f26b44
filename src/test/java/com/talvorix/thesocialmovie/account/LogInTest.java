/*
 * Checks phone-and-password login through the welcome and login screens. A known user logs in, is
 * kept in UserStateUtil and the local database, and the welcome screen then opens MainActivity. A
 * wrong or empty password leaves the login screen open with a refusal toast.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LoginWelcomeActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.OtherLoginActivity;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in by phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest extends AccountTest {
	@Test
	public void logInByPhoneStoresTheUserAndOpensMain() {
		JSONObject user = server.state().addUser("13900000301", "secret3", "登录");
		LoginWelcomeActivity welcome = start(LoginWelcomeActivity.class, null);
		UserStateUtil.getInstace(welcome).setLocationIsNotFirst();
		click(welcome, R.id.login_phone);
		// The intent is kept so its result can be handed back to the welcome screen later.
		Intent toLogin = next(welcome);
		assertEquals(OtherLoginActivity.class.getName(), toLogin.getComponent().getClassName());

		OtherLoginActivity login = login("13900000301", "secret3");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		int id = user.getIntValue("ID");
		assertEquals(id, UserStateUtil.getInstace(login).getUserInfo().getID());
		assertNotNull(DBUtil.getInstace(login).searchUserById(id));

		// Hands the login's RESULT_OK back as if the login screen had returned, then idles the
		// main looper so the welcome screen's handling, which starts MainActivity, runs before the
		// check.
		shadowOf(welcome).receiveResult(toLogin, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextScreen(welcome));
	}

	@Test
	public void wrongPasswordShowsTheRefusalAndStays() {
		server.state().addUser("13900000302", "secret3", "登录");
		OtherLoginActivity login = login("13900000302", "wrong-one");
		waitForToast("密码错误,请重新输入");
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyPasswordIsRefused() {
		// No user with this phone exists; the test expects the empty password to be refused with
		// that toast anyway.
		OtherLoginActivity login = login("13900000303", "");
		waitForToast("密码不能为空");
		assertFalse(login.isFinishing());
	}
}
