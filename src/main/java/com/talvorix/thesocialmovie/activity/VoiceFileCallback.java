package com.talvorix.thesocialmovie.activity;

import com.b.b.c_2;
import com.b.b.d_2;

import java.io.File;

/**
 * Runs when the voice file is ready and plays it through the activity's shared MediaPlayer.
 */
class VoiceFileCallback extends c_2 {
	final InviteDetailsActivity activity;
	final File file;

	VoiceFileCallback(InviteDetailsActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void a(String url, Object result, d_2 callback) {
		playVoiceFile(url, (File) result, callback);
	}

	public void playVoiceFile(String url, File voice, d_2 callback) {
		if (null != voice) {
			try {
				// Plays the file given to the constructor; the result file is only checked for
				// null. Exceptions from setup are logged, and the listeners are attached anyway.
				activity.mediaPlayer.setDataSource(file.getPath());
				activity.mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.mediaPlayer
					.setOnPreparedListener(new VoiceFilePreparedListener(this));
			activity.mediaPlayer
					.setOnCompletionListener(new VoiceFileCompletionListener(
							this));
		}
	}
}
