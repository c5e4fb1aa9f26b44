/*
 * Exercises the feedback and report screens against the server's kept lists. feedback and report
 * open each screen with the path or extras the app uses. Each test then either waits for the
 * screen to finish and reads the newest kept entry, or checks that a refused request leaves the
 * screen open. Reads of kept lists hold the server state's lock.
 */
package com.talvorix.thesocialmovie.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SettingsActivity;
import com.talvorix.thesocialmovie.activity.SettingsInputActivity;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings, and reports of a user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends SettingsBase {
	/** The feedback screen as the settings open it, with the text typed in. */
	private static SettingsInputActivity feedback(String text) {
		// Opens settings and follows its feedback row, so the input screen gets the intent that
		// settings itself builds.
		SettingsActivity settings = start(SettingsActivity.class, null);
		SettingsInputActivity input = start(SettingsInputActivity.class, click(settings, R.id.ll_settings_input));
		((EditText) input.findViewById(R.id.edit_input)).setText(text);
		return input;
	}

	/** The report screen as a user's profile opens it (type 3), a reason chosen and sent. */
	private static SettingsReportActivity report(int touid) {
		Intent intent = new Intent().putExtra("type", 3).putExtra("touid", String.valueOf(touid));
		SettingsReportActivity report = start(SettingsReportActivity.class, intent);
		((RadioButton) report.findViewById(R.id.report_reason_fraud)).setChecked(true);
		// The report is sent with a button rather than a menu item; the caller decides whether to
		// wait for finishing or for an error toast.
		report.findViewById(R.id.btn_submit).performClick();
		return report;
	}

	@Test
	public void feedbackIsKeptWithItsContact() {
		int me = login("提意见").getIntValue("ID");
		SettingsInputActivity input = feedback("片单能按年份排序吗");
		((EditText) input.findViewById(R.id.edit_contact)).setText("qq 12345");
		shadowOf(input).clickMenuItem(R.id.action_submit);
		// Finishing is the sign the request went through, and only then is the newest kept entry
		// read.
		waitFor(input::isFinishing);
		synchronized (server.state()) {
			// The newest entry is the last in the list, so feedback left by earlier tests does not
			// matter.
			JSONObject kept = kept().feedback.get(kept().feedback.size() - 1);
			assertEquals(me, kept.getIntValue("uid"));
			assertEquals("片单能按年份排序吗", kept.getString("msg"));
			assertEquals("qq 12345", kept.getString("contactway"));
		}
	}

	@Test
	public void anEmptyFeedbackIsRefusedAndNotSent() {
		login("空白意见");
		// Text of spaces only must be treated as empty.
		SettingsInputActivity input = feedback("   ");
		// The count taken before submitting proves nothing was added, whatever other tests kept.
		int before;
		synchronized (server.state()) {
			before = kept().feedback.size();
		}
		shadowOf(input).clickMenuItem(R.id.action_submit);
		// Checked at once without waiting, so the refusal must happen synchronously during the
		// click.
		assertEquals("写点儿什么吧", ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());
		synchronized (server.state()) {
			assertEquals(before, kept().feedback.size());
		}
	}

	@Test
	public void aReportOfAUserIsKeptWithItsReason() {
		int me = login("举报人").getIntValue("ID");
		int other = newUser("骗子").getIntValue("ID");
		SettingsReportActivity report = report(other);
		waitFor(report::isFinishing);
		synchronized (server.state()) {
			JSONObject kept = kept().reports.get(kept().reports.size() - 1);
			assertEquals(me, kept.getIntValue("uid"));
			assertEquals(other, kept.getIntValue("touid"));
			// The kept description must equal the chosen radio button's own label, so the test
			// follows the resource text instead of copying it.
			assertEquals(((RadioButton) report.findViewById(R.id.report_reason_fraud)).getText().toString(), kept.getString("des"));
		}
	}

	@Test
	public void aReportTheServerRefusesShowsWhyAndStaysOpen() {
		login("举报无人");
		// 999999 is used as a user ID with no user behind it; the server's refusal message must be
		// shown and the screen must stay open.
		SettingsReportActivity report = report(999999);
		waitForToast("被举报的用户不存在");
		assertFalse(report.isFinishing());
	}
}
