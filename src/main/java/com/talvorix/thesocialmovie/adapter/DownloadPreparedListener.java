/*
 * Once the shared player has prepared a freshly downloaded voice clip, rewinds it to the start and
 * begins playback.
 */
package com.talvorix.thesocialmovie.adapter;

import android.media.MediaPlayer;

class DownloadPreparedListener implements MediaPlayer.OnPreparedListener
{

	final VoiceDownloadCallback download;

	DownloadPreparedListener(VoiceDownloadCallback voiceDownloadCallback)
	{
		download = voiceDownloadCallback;
	}

	@Override
	public void onPrepared(MediaPlayer arg0)
	{
		InviteAdapter2.mediaPlayer.seekTo(0);
		InviteAdapter2.mediaPlayer.start();
	}

}
