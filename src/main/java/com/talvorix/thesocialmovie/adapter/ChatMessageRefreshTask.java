/*
 * Hides the progress wheel reached through sendCallback.callback when the message in a
 * SendMessageCallback is an image, then has the callback's owner adapter redraw its list; it
 * touches views, so it has to run on the UI thread.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * @className: ChatMessageRefreshTask
 * @classDescription: 消息刷新任务
 */
class ChatMessageRefreshTask implements Runnable {

	final SendMessageCallback sendCallback;

	ChatMessageRefreshTask(SendMessageCallback sendCallback) {
		this.sendCallback = sendCallback;
	}

	@Override
	public void run() {
		EMMessage message = sendCallback.message;
		if (message.getType() == EMMessage.Type.IMAGE) {
			sendCallback.callback.progressWheel.setVisibility(View.GONE);
		}
		//从message中获取消息的类型，如果是EMMessage.Type.IMAGE，将progressView设置为不显示
		sendCallback.owner.notifyDataSetChanged();
	}
}
