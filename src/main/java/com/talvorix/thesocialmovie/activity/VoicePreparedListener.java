/*
 * After the media player is prepared, sets the activity as the audio icon's click handler, so taps
 * reach playback controls only once preparation is done. It then resets savedCount from
 * currentCount, hides the spinner and shows the icon and duration, e.g. "8S".
 */
package com.talvorix.thesocialmovie.activity;

import android.media.MediaPlayer;
import android.view.View;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final InviteDetailsActivity activity;

	VoicePreparedListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.audioIcon.setOnClickListener(activity);

		InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;

		activity.audioProgress
				.setVisibility(View.GONE);
		activity.audioIcon.setVisibility(View.VISIBLE);
		activity.audioText.setVisibility(View.VISIBLE);
		activity.audioText.setText(InviteDetailsActivity.savedCount + "S");

	}
}
