package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when the "finish_all" broadcast arrives, e.g. on logout.
 */
class FinishAllReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	FinishAllReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
