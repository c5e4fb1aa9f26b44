/*
 * Passes a finished voice recording to ChatActivity, which sends the file at audioPath along with
 * the recorded length. The recording's start and stop events are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.RecordButton;

class RecordFinishedListener implements RecordButton.OnFinishedRecordListener {
	final ChatActivity activity;

	RecordFinishedListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinishedRecord(String audioPath, int recordTime) {
		ChatActivity.sendVoice(activity, audioPath, recordTime);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
