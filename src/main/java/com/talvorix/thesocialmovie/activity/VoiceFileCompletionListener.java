/*
 * When the downloaded voice file finishes playing, works through the owning VoiceFileCallback's
 * activity. It resets savedCount from currentCount, shows it with an S suffix, e.g. "12S", clears
 * isPlayingAudio and restores the play icon.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.media.MediaPlayer;

class VoiceFileCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceFileCallback owner;

	VoiceFileCompletionListener(VoiceFileCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;
		owner.activity.audioText.setText(InviteDetailsActivity.savedCount + "S");

		owner.activity.isPlayingAudio = false;

		owner.activity.audioIcon.setBackgroundResource(R.drawable.invate_voice_play);

	}
}
