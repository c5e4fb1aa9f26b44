package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the reward up for about two seconds after the phone is bound, then sends message 1, which
 * closes the screen as a bind without a reward does.
 */
class BindPhoneRewardRunnable implements Runnable {
	final BindPhoneHandler2 handler;

	BindPhoneRewardRunnable(BindPhoneHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.activity.countdownHandler.sendEmptyMessage(1);
	}
}
