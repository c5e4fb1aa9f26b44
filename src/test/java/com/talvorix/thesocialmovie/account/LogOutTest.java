/*
 * Logs a user in and starts MainActivity, waiting until the chat login carries that user, then
 * logs out from SettingsActivity. It checks that the welcome screen is opened, a finish_all
 * broadcast was sent, and both the chat user and the stored user ID are cleared.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LoginWelcomeActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.OtherLoginActivity;
import com.talvorix.thesocialmovie.activity.SettingsActivity;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends AccountTest {
	@Test
	public void logoutClearsTheUserAndTheChatLogin() {
		int id = server.state().addUser("13900000701", "secret7", "退出").getIntValue("ID");
		OtherLoginActivity login = login("13900000701", "secret7");
		waitFor(login::isFinishing);
		MainActivity main = start(MainActivity.class, null);
		// The chat user name is the prefix mt followed by the user ID.
		waitFor(() -> ("mt" + id).equals(EMChatManager.getInstance().getCurrentUser()));

		// Keeps more than 500 ms between the login's menu click and opening the settings, the same
		// gap click keeps.
		pause();
		main.openSettings();
		Intent toSettings = next(main);
		SettingsActivity settings = start(SettingsActivity.class, toSettings);
		click(settings, R.id.ll_settings_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(settings::isFinishing);
		// The settings screen's own result code is passed back to MainActivity, whose handling
		// starts the welcome screen.
		shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);

		assertEquals(LoginWelcomeActivity.class.getName(), nextScreen(main));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "finish_all".equals(intent.getAction())));
		waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null
				&& UserStateUtil.getInstace(main).getUserInfo().getID() == 0);
	}
}
