/*
 * When the player finishes a file, releases and clears the owning listener's player, then calls
 * stopVoice(false) to reset the icon and remove the message.
 */
package com.talvorix.thesocialmovie.service;

import android.media.MediaPlayer;

class VoicePlayCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener listener;

	VoicePlayCompletionListener(VoicePlayClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.listener.mediaPlayer.release();
		this.listener.mediaPlayer = null;
		this.listener.stopVoice(false);
	}
}
