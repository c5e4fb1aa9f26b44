package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the share reward up for about two seconds, then posts message 0, as a share without a
 * reward does at once.
 */
class ShareRewardTask implements Runnable {
	final UserShareHandler handler;

	ShareRewardTask(UserShareHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.activity.messageHandler.sendEmptyMessage(0);
	}
}
