/*
 * Chat SDK callback that sends the same empty message, what code 3, to the activity's event
 * handler on both success and error, and ignores progress updates.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatCallback2 implements EMCallBack {
	final LivingHallActivity activity;

	ChatCallback2(LivingHallActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onError(int code, String message) {
		this.activity.eventHandler.sendEmptyMessage(3);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		this.activity.eventHandler.sendEmptyMessage(3);
	}
}
