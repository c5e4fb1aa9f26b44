package com.talvorix.thesocialmovie.activity;

import android.content.DialogInterface;

/**
 * Runs when a room dialog is dismissed. With retry set, it calls exitRoom. Otherwise it releases
 * listeners, stops the player and then finishes the activity, in that order.
 */
class DismissFinishListener implements DialogInterface.OnDismissListener {
	final LivingHallActivity activity;
	final boolean retry;
	DismissFinishListener(LivingHallActivity activity,boolean retry){
		this.activity = activity;
		this.retry = retry;
	}
	@Override
	public void onDismiss(DialogInterface arg0) {
		if (retry) {

			this.activity.exitRoom();

		} else {

			this.activity.releaseListeners();
			this.activity.stopPlayer();
			this.activity.finish();

		}
	}
}
