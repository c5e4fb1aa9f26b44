package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the reward up for about two seconds after a review is published, then closes the screen
 * as a publish without a reward does: message 0.
 */
class CommentRewardTask implements Runnable {
	final CommentAddHandler handler;

	CommentRewardTask(CommentAddHandler handler) {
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
