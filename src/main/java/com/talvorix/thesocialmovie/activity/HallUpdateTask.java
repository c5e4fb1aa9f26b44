/*
 * Runnable that shows the activity's loading indicator whenever it is executed.
 */
package com.talvorix.thesocialmovie.activity;

class HallUpdateTask implements Runnable {
	final LivingHallActivity activity;
	HallUpdateTask(LivingHallActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showLoading();
	}

}
