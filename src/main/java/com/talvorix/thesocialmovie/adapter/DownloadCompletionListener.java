/*
 * When a downloaded voice clip finishes, clears the play flag of the item at the adapter's
 * playingPosition, read at completion time, and refreshes the list rows.
 */
package com.talvorix.thesocialmovie.adapter;

import android.media.MediaPlayer;

class DownloadCompletionListener implements MediaPlayer.OnCompletionListener
{

	final VoiceDownloadCallback download;

	DownloadCompletionListener(VoiceDownloadCallback voiceDownloadCallback)
	{
		download = voiceDownloadCallback;
	}

	@Override
	public void onCompletion(MediaPlayer arg0)
	{
		download.adapter.inviteList.get(download.adapter.playingPosition).setPlay(false);
		download.adapter.notifyDataSetChanged();
	}
}
