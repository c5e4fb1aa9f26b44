package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Runs when the voice file is ready and plays it through the activity's shared MediaPlayer.
 */
class VoiceFileCallback extends AjaxCallback {
	final InviteDetailsActivity activity;
	final File file;

	VoiceFileCallback(InviteDetailsActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void callback(String url, Object result, AjaxStatus callback) {
		playVoiceFile(url, (File) result, callback);
	}

	public void playVoiceFile(String url, File voice, AjaxStatus callback) {
		if (null != voice) {
			try {
				// Plays the file given to the constructor; the result file is only checked for
				// null. A setup that fails stops the spinner and tells the user.
				activity.mediaPlayer.setDataSource(file.getPath());
				activity.mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				activity.audioProgress.setVisibility(View.GONE);
				Toast.makeText(activity, "无法播放语音", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.mediaPlayer
					.setOnPreparedListener(new VoiceFilePreparedListener(this));
			activity.mediaPlayer
					.setOnCompletionListener(new VoiceFileCompletionListener(
							this));
		}
	}
}
