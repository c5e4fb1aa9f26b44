/*
 * Runnable whose run method does nothing when executed.
 */
package com.talvorix.thesocialmovie.activity;

class NoOpTask implements Runnable {
	final LivingHallActivity activity;
	NoOpTask(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {

	}
}
