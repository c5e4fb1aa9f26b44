/*
 * Drives the remark screen against the server. open() logs a chat user in, creates the other user,
 * makes the two friends on the server if asked, and launches the screen with the extras the
 * profile passes. remark() then reads back the name the server keeps for that friend. The tests
 * cover a typed remark, an empty one that must be confirmed in a dialog, and a user who is not a
 * friend, and check the server value and the toast.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.RemarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Naming a friend (RemarkActivity, /mt/friend/updateremarkname). */
@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest extends ChatTest {
	/**
	 * Ids of the logged-in user and of the user being named. open() sets them and remark() reads
	 * them.
	 */
	private int me;
	private int friend;

	/** The user's profile opens the remark screen for this user, as UserInfoActivity does. */
	private RemarkActivity open(boolean befriend) {
		me = loginChat("小明");
		friend = newUser("王大锤").getIntValue("ID");
		if (befriend) {
			// The friendship is made on the server state under its lock, before the screen opens,
			// so the save request finds the two already friends.
			synchronized (server.state()) {
				friends().befriend(me, friend);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class);
		// The friend id goes in as a string, and the current remark starts empty.
		intent.putExtra("fid", String.valueOf(friend));
		intent.putExtra("remarkname", "");
		intent.putExtra("username", "王大锤");
		return Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
	}

	private String remark() {
		synchronized (server.state()) {
			return friends().of(me).get(friend);
		}
	}

	@Test
	public void aRemarkNameIsSavedOnTheServer() {
		RemarkActivity activity = open(true);
		((EditText) activity.findViewById(R.id.et_remark)).setText("锤哥");
		shadowOf(activity).clickMenuItem(R.id.action_done);
		// Waits for the screen to finish before reading the server, so the save has had time to
		// arrive.
		waitFor(activity::isFinishing);
		assertEquals("锤哥", remark());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyRemarkAsksFirstThenSavesTheUserName() {
		RemarkActivity activity = open(true);
		// Nothing is typed, so the done item shows a confirmation dialog instead of saving, and
		// the screen stays open until the dialog is confirmed.
		shadowOf(activity).clickMenuItem(R.id.action_done);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.confirm_button).performClick();
		waitFor(activity::isFinishing);
		// Confirming an empty remark stores the user's own name as the remark.
		assertEquals("王大锤", remark());
	}

	@Test
	public void aUserWhoIsNoFriendCannotBeNamed() {
		RemarkActivity activity = open(false);
		((EditText) activity.findViewById(R.id.et_remark)).setText("锤哥");
		shadowOf(activity).clickMenuItem(R.id.action_done);
		// No finish is expected here, so the test waits for a toast to appear instead.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("对方还不是你的好友", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
