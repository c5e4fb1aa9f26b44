/*
 * Taps the QQ, Weibo and WeChat sign-in buttons in turn and waits for each one's refusal toast. It
 * then checks that no screen was started and the welcome screen is still open, and that the phone
 * login button still opens OtherLoginActivity.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LoginWelcomeActivity;
import com.talvorix.thesocialmovie.activity.OtherLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QQ, Weibo and WeChat refuse the sign-in here; the login screen says so and stays usable. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLogInTest extends AccountTest {
	@Test
	public void refusedSignInsLeaveTheLoginScreenUsable() {
		LoginWelcomeActivity welcome = start(LoginWelcomeActivity.class, null);
		// Each toast is awaited before the next tap, because waitForToast checks only the latest
		// toast.
		click(welcome, R.id.login_qq);
		waitForToast("onError: 未安装QQ，无法登录");
		click(welcome, R.id.login_weibo);
		waitForToast("新浪微博授权已取消");
		click(welcome, R.id.login_weixin);
		waitForToast("微信授权失败,请重试");
		assertNull(next(welcome));
		assertFalse(welcome.isFinishing());

		click(welcome, R.id.login_phone);
		assertEquals(OtherLoginActivity.class.getName(), nextScreen(welcome));
	}
}
