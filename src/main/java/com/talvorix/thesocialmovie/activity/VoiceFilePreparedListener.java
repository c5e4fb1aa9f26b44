/*
 * After the media player has prepared the downloaded voice file, makes the audio icon clickable
 * through the activity and resets savedCount from currentCount. It then hides the progress spinner
 * and shows the icon and duration text, e.g. "8S", all through the owning VoiceFileCallback's
 * activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.MediaPlayer;
import android.view.View;

class VoiceFilePreparedListener implements MediaPlayer.OnPreparedListener {
	final VoiceFileCallback owner;

	VoiceFilePreparedListener(VoiceFileCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.activity.audioIcon.setOnClickListener(owner.activity);

		InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;

		owner.activity.audioProgress.setVisibility(View.GONE);
		owner.activity.audioIcon.setVisibility(View.VISIBLE);
		owner.activity.audioText.setVisibility(View.VISIBLE);
		owner.activity.audioText.setText(InviteDetailsActivity.savedCount+ "S");

	}
}
