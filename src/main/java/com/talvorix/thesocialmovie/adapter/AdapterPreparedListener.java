/*
 * Once the shared player has prepared a cached voice clip, rewinds it to the start and begins
 * playback.
 */
package com.talvorix.thesocialmovie.adapter;

import android.media.MediaPlayer;

class AdapterPreparedListener implements MediaPlayer.OnPreparedListener
{
	final InviteAdapter2 adapter;

	AdapterPreparedListener(InviteAdapter2 inviteAdapter)
	{
		adapter = inviteAdapter;
	}

	@Override
	public void onPrepared(MediaPlayer arg0)
	{
		InviteAdapter2.mediaPlayer.seekTo(0);
		InviteAdapter2.mediaPlayer.start();
	}
}
