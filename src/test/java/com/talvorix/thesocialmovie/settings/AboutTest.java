package com.talvorix.thesocialmovie.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CopyrightActivity;
import com.talvorix.thesocialmovie.activity.SettingsAboutActivity;
import com.talvorix.thesocialmovie.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, the bundled copyright text, the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends SettingsBase {
	/**
	 * Logs in a fresh user, opens settings and follows its about row. click waits out the
	 * double-tap guard and returns the intent that settings started, and that intent then starts
	 * the about screen.
	 */
	private static SettingsAboutActivity about() {
		login("关于");
		SettingsActivity settings = start(SettingsActivity.class, null);
		return start(SettingsAboutActivity.class, click(settings, R.id.ll_settings_about));
	}

	@Test
	public void theAgreementEntryShowsTheBundledCopyrightText() {
		Intent next = click(about(), R.id.about_agreement_rl);
		CopyrightActivity copyright = start(CopyrightActivity.class, next);
		assertEquals("版权通知", copyright.getSupportActionBar().getTitle());
		assertTrue(((TextView) copyright.findViewById(R.id.copyrights_context)).getText().toString().startsWith("版权声明"));
	}

	@Test
	public void theUpdateCheckFindsNoUpdate() {
		SettingsAboutActivity about = about();
		assertTrue(((TextView) about.findViewById(R.id.about_version_text)).getText().toString().startsWith("已是最新版本"));
		click(about, R.id.about_version_rl);
		waitForToast("当前已经是最新版本啦");
		// The loading view must be GONE again once the check has answered, so a spinner left
		// showing fails the test.
		assertEquals(View.GONE, about.findViewById(R.id.setting_loading_root).getVisibility());
	}
}
