/*
 * When AQuery finishes downloading a voice clip, plays it through the adapter's shared
 * MediaPlayer. The player is prepared asynchronously; DownloadPreparedListener then starts
 * playback from the beginning, and DownloadCompletionListener clears the flag of the item at
 * playingPosition.
 */
package com.talvorix.thesocialmovie.adapter;

import java.io.File;

class VoiceDownloadCallback extends com.androidquery.callback.AjaxCallback
{

	final InviteAdapter2 adapter;
	final File voiceFile;

	VoiceDownloadCallback(InviteAdapter2 inviteAdapter, File file)
	{
		adapter = inviteAdapter;
		voiceFile = file;
	}

	@Override
	public void callback(String s, Object obj, com.androidquery.callback.AjaxStatus result)
	{
		playDownloadedVoice(s, (File) obj, result);
	}

	public void playDownloadedVoice(String s, File file, com.androidquery.callback.AjaxStatus result)
	{
		// A null file skips playback and leaves the item's play flag set. The path given to
		// setDataSource comes from the voiceFile field, not from the file argument.
		if (file != null)
		{
			try
			{
				InviteAdapter2.mediaPlayer.setDataSource(voiceFile.getPath());
				InviteAdapter2.mediaPlayer.prepareAsync();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			InviteAdapter2.mediaPlayer.setOnPreparedListener(new DownloadPreparedListener(this));

			InviteAdapter2.mediaPlayer.setOnCompletionListener(new DownloadCompletionListener(this));
		}
	}

}
