package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the reward up for about two seconds after the profile is saved, then closes the screen
 * as a save without a reward does: message 1, or 3 when it was opened from the settings.
 */
class EditRewardRunnable implements Runnable {
	final UserInfoEditResponseHandler handler;

	EditRewardRunnable(UserInfoEditResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.activity.isDirty = false;
		if (handler.activity.isFromSetting == false) {
			handler.activity.handler.sendEmptyMessage(1);
		} else {
			handler.activity.handler.sendEmptyMessage(3);
		}
	}
}
