/*
 * Chat SDK callback that posts an empty what=3 message to the activity's eventHandler. It does so
 * on both success and error, so the same follow-up runs either way, and progress reports are
 * ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatActionCallback implements EMCallBack {
	final LivingHallActivity activity;

	ChatActionCallback(LivingHallActivity activity) {
		this.activity = activity;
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
