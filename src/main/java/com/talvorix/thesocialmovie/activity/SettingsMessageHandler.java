/*
 * Routes numbered messages to SettingsActivity on the thread whose Looper the handler was created
 * on. Messages 0 and 1 refresh the bind and contact state, 2 rebuilds the toolbar, 4 binds an
 * account from a bundle, and 6 closes the exit dialog and finishes the activity with result 1200.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SettingsMessageHandler extends Handler{

	private final SettingsActivity activity;

	SettingsMessageHandler(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.refreshBindState();
			break;
		case 1:
			activity.refreshContactState();
			break;
		case 2:
			activity.initToolbar();
			break;
		case 4:
			// A bundle without "weibo_id" or "weibo_name" passes null to bindAccount for the
			// missing key.
			Bundle b = msg.getData();
			activity.bindAccount(
					b.getString("weibo_id"),
					b.getString("weibo_name"));
			break;
		case 6:
			activity.exitDialog.dismiss();
			activity.setResult(1200);
			activity.finish();
			break;

		default:
			break;
		}
	}
}
