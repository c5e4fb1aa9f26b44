/*
 * Waits about 2.1 seconds on its own thread, then sends message 2 to LoginWelcomeActivity's
 * messageHandler when the RegistObject is useable, or otherwise passes it to saveLoginUser with
 * the argument 2.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;

class WelcomeDelayRunnable implements Runnable {
	final LoginWelcomeActivity activity;
	final RegistObject registObject;

	WelcomeDelayRunnable(LoginWelcomeActivity activity, RegistObject registObject) {
		this.activity = activity;
		this.registObject = registObject;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short: the stack trace is printed and the check
			// below still runs.
			Thread.sleep(2100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if (registObject.isUseable()) {
			activity.messageHandler.sendEmptyMessage(2);
		}else{
			activity.saveLoginUser(registObject, 2);
		}
	}
}
