/*
 * When a cached voice clip finishes playing, clears the play flag of the item at the stored
 * position and refreshes the list rows.
 */
package com.talvorix.thesocialmovie.adapter;

import android.media.MediaPlayer;

class AdapterCompletionListener implements MediaPlayer.OnCompletionListener
{
	final InviteAdapter2 adapter;
	final int position;

	AdapterCompletionListener(InviteAdapter2 inviteAdapter, int i)
	{
		adapter = inviteAdapter;
		position = i;
	}

	@Override
	public void onCompletion(MediaPlayer arg0)
	{
		adapter.inviteList.get(position).setPlay(false);
		adapter.notifyDataSetChanged();
	}
}
