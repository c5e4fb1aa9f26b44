package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The broadcasts of XiaomiPushReceiver while the main screen lives: a new registration id (type 1)
 * is registered for the user (message 0); a notice without one (type 2) registers the stored id
 * and checks invites and new shows (message 1); a live play that begins refreshes the rooms
 * (message 7).
 */
class MainPushReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainPushReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.begin_live_play".equals(intent.getAction())) {
			activity.handler.sendEmptyMessage(7);
		} else if (intent.getIntExtra("type", 0) == 1) {
			activity.pushRegId = intent.getStringExtra("mRegId");
			activity.handler.sendEmptyMessage(0);
		} else if (intent.getIntExtra("type", 0) == 2) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
