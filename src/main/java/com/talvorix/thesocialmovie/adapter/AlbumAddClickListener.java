/*
 * Handles taps on the album's upload cell: it logs an analytics event, then calls addAlbumPhoto on
 * the hosting activity. Mode 0 casts the adapter's context to MainActivity. Any other mode casts
 * it to UserInfoEditActivity and then also calls afterAlbumAction.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.UserInfoEditActivity;

class AlbumAddClickListener implements View.OnClickListener
{
	final AlbumAdapter owner;
	
	AlbumAddClickListener(AlbumAdapter owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
	    com.umeng.analytics.MobclickAgent.onEvent(owner.context, "100038");
	    if (owner.mode==0) {
	       ((MainActivity)owner.context).addAlbumPhoto();	
		}else {
		   ((UserInfoEditActivity)owner.context).addAlbumPhoto();
		   ((UserInfoEditActivity)owner.context).afterAlbumAction();
		}
				
	}
}
