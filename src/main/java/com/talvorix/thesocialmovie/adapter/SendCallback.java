/*
 * Receives the chat SDK's send result and hops onto the chat activity's UI thread before touching
 * the holder's views; progress reports are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import com.easemob.EMCallBack;

class SendCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final ChatViewHolder holder;

	SendCallback(ChatMessageAdapter adapter,ChatViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}

	public void onSuccess() {
		adapter.chatActivity.runOnUiThread(new SendSuccessRunnable(this));
	}

	public void onError(int code, String error) {
		adapter.chatActivity.runOnUiThread(new SendErrorRunnable(this));
	}

	public void onProgress(int progress, String status) {
	}
}
