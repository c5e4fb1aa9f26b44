/*
 * Runnable whose run method performs no action.
 */
package com.talvorix.thesocialmovie.activity;

class NoopRunnable implements Runnable {
	final MainActivity activity;
	NoopRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// do nothing
	}
}
