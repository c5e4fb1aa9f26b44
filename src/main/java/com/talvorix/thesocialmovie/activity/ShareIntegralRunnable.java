package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the share reward up for about two seconds, then posts message 1, which closes the
 * activity.
 */
class ShareIntegralRunnable implements Runnable {
	final ShareIntegralHandler handler;

	ShareIntegralRunnable(ShareIntegralHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.activity.handler.sendEmptyMessage(1);
	}
}
