/*
 * Caches the avatar, name and time views of one like row so recycled rows skip the view lookups.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class LaudViewHolder
{
	final LaudListAdapter adapter;
	SimpleDraweeView avatar;
	TextViewWithEmoji nameView;
	TextView timeView;

	public LaudViewHolder(LaudListAdapter laudListAdapter)
	{
		adapter = laudListAdapter;
	}
	
}
