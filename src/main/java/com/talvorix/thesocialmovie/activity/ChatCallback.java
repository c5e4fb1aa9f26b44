/*
 * Passes the result of an EMCallBack operation to ChatActivity's handler: success and error both
 * post the same empty message with what 1, and progress updates are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatCallback implements EMCallBack {
	final ChatActivity activity;

	ChatCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		this.activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onProgress(int arg0, String arg1) {

	}

	@Override
	public void onSuccess() {
		this.activity.handler.sendEmptyMessage(1);
	}

}
