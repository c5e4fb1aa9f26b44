/*
 * Asks the chat manager on a background thread to fetch a voice message again, then redraws the
 * owning listener's adapter on the UI thread.
 */
package com.talvorix.thesocialmovie.service;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {

	final VoicePlayClickListener listener;

	@Override
	protected Void doInBackground(Void... params) {
		// 重新下载语音文件
		EMChatManager.getInstance().asyncFetchMessage(this.listener.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void void1) {
		super.onPostExecute(void1);
		this.listener.adapter.notifyDataSetChanged();
	}

	FetchMessageTask(VoicePlayClickListener listener) {
		super();
		this.listener = listener;
	}
}
