package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the share reward up for about two seconds, then posts message 1 to the share handler,
 * as a share without a reward does at once.
 */
class RewardJifenRunnable implements Runnable {
	final RewardJifenHandler handler;

	RewardJifenRunnable(RewardJifenHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.activity.shareHandler.sendEmptyMessage(1);
	}
}
