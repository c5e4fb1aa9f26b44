package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

/**
 * Send callback of a location message: success and error both post message 1, so the chat list
 * redraws the row with its new status; progress is ignored.
 */
class LocationSendCallback implements EMCallBack {
	final ChatActivity activity;

	LocationSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		activity.handler.sendEmptyMessage(1);
	}
}
