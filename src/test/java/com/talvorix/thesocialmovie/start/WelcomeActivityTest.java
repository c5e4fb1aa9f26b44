/*
 * Drives WelcomeActivity under Robolectric from cold start to the first screen it starts, and
 * checks which screen that is. The launch helper sets the activity up and waits, using the
 * inherited waitFor, until either another activity has been started or the enter-on-video button
 * is shown. When nothing was started, it clicks through the intro and the guide, then hands back
 * the started intent. The first test launches with the default stored state and expects the login
 * screen. The second stores a logged-in user first and expects MainActivity.
 */
package com.talvorix.thesocialmovie.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LoginWelcomeActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.WelcomeActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher: splash, open screen, then the login screen or, with a user stored, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

	private static Intent launch(ActivityController<WelcomeActivity> controller) {
		WelcomeActivity activity = controller.setup().get();
		// The wait accepts both outcomes, because the stored state decides whether the launcher
		// goes straight on or shows the intro first.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
				|| activity.findViewById(R.id.iv_enter_on_video).isShown());
		if (shadowOf(activity).peekNextStartedActivity() == null) {
			// first run: skip the intro video, then enter from the guide
			activity.findViewById(R.id.iv_enter_on_video).performClick();
			waitFor(() -> activity.findViewById(R.id.iv_enter_welcome).isShown());
			activity.findViewById(R.id.iv_enter_welcome).performClick();
		}
		// Unlike the peek calls above, getNextStartedActivity removes the intent from the shadow's
		// queue. It is null if nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartWithoutUserReachesLogin() {
		Intent next = launch(Robolectric.buildActivity(WelcomeActivity.class));
		// Compares class names, because the intent's component names the target class and not the
		// class object.
		assertEquals(LoginWelcomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void storedUserReachesMainScreen() {
		UserStateUtil state = UserStateUtil.getInstace(RuntimeEnvironment.getApplication());
		UserObject user = new UserObject();
		user.setID(7);
		state.saveUserInfo(user);
		// These calls must run before buildActivity, because the launcher reads this stored state
		// when it starts. Together they make the state that the test expects to lead to
		// MainActivity.
		state.saveIsLogin(true);
		state.setIsNotFirst(false);
		state.isNewVersion(RuntimeEnvironment.getApplication());
		Intent next = launch(Robolectric.buildActivity(WelcomeActivity.class));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
