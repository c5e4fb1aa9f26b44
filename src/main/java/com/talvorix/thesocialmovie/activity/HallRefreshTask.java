/*
 * Runnable that hides the activity's loading indicator when it runs.
 */
package com.talvorix.thesocialmovie.activity;

class HallRefreshTask implements Runnable {
	final LivingHallActivity activity;
	HallRefreshTask(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {

		this.activity.hideLoading();
	}
}
