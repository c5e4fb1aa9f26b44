/*
 * When voice playback ends, copies the static currentCount back into savedCount and shows it with
 * an S suffix, e.g. 12 as "12S". It then clears isPlayingAudio and switches the icon back to its
 * play image.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final InviteDetailsActivity activity;

	VoiceCompletionListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;
		activity.audioText.setText(InviteDetailsActivity.savedCount + "S");

		activity.isPlayingAudio = false;

		activity.audioIcon.setBackgroundResource(R.drawable.invate_voice_play);

	}
}
