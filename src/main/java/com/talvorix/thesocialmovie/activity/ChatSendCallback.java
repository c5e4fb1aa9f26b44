/*
 * Passes the Easemob send result to ChatActivity: success and error both post message 1 to its
 * handler, and progress is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatSendCallback implements EMCallBack {
	final ChatActivity activity;

	ChatSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
		activity.handler
				.sendEmptyMessage(1);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		activity.handler
				.sendEmptyMessage(1);
	}
}
