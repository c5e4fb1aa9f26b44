/*
 * Relays the outcome of an asynchronous chat-SDK call to the share activity's handler, as message
 * 6 on success and 7 on error, and ignores progress.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatCallbackListener implements EMCallBack {
	
	final LivingShareFriendActivity activity;
	
	ChatCallbackListener(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		activity.handler.sendEmptyMessage(7);
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {
		activity.handler.sendEmptyMessage(6);
	}

}
