/*
 * Resets a user's password from the login screen's forgot link, using the code the server issued.
 * It waits for the reset screen to close with its success toast, then logs in with the new
 * password.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.OtherLoginActivity;
import com.talvorix.thesocialmovie.activity.ResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resetting the password from the login screen; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends AccountTest {
	@Test
	public void newPasswordLogsIn() {
		server.state().addUser("13900000501", "forgotten", "忘记密码");
		OtherLoginActivity forgot = start(OtherLoginActivity.class, null);
		click(forgot, R.id.password_forgot_text);
		ResetActivity reset = start(ResetActivity.class, next(forgot));
		type(reset, R.id.phone_input_reset, "13900000501");
		click(reset, R.id.button_send_code);
		// The send button's label changing to 已发送 is the sign that the code was issued, so
		// authCode can be read.
		waitFor(() -> "已发送".equals(text(reset, R.id.button_send_code)));
		type(reset, R.id.code_input_reset, server.state().authCode("13900000501"));
		type(reset, R.id.password_input_reset, "remembered");
		menu(reset, R.id.action_complete);
		waitFor(reset::isFinishing);
		waitForToast("密码修改成功");

		// A fresh login screen shows that the new password is the one the server now accepts.
		OtherLoginActivity login = login("13900000501", "remembered");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
