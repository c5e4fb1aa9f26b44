/*
 * Handles taps on a photo cell of AlbumAdapter, looking up the entry by the position captured when
 * the cell was bound. A photo entry logs one analytics event and asks the host activity to show
 * that photo. An entry with id -1 behaves exactly like AlbumAddClickListener.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.UserInfoEditActivity;

class AlbumItemClickListener implements View.OnClickListener
{
	final AlbumAdapter owner;
	final int position;
	
	AlbumItemClickListener(AlbumAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The id is read again at click time, so this check follows the list as it is now, not as
		// it was when the cell was bound.
		if(owner.albums.get(position).getId()!=-1){
			com.umeng.analytics.MobclickAgent.onEvent(owner.context, "100037");
			if (owner.mode==0) {
				 ((MainActivity)owner.context).showAlbumPhoto(position);
			}else {
				 ((UserInfoEditActivity)owner.context).showAlbumPhoto(position);
				 ((UserInfoEditActivity)owner.context).afterAlbumAction();
			}
		}else{
			com.umeng.analytics.MobclickAgent.onEvent(owner.context, "100038");
		    if (owner.mode==0) {
		       ((MainActivity)owner.context).addAlbumPhoto();	
			}else {
			   ((UserInfoEditActivity)owner.context).addAlbumPhoto();
			   ((UserInfoEditActivity)owner.context).afterAlbumAction();
			}
		}
			
	}
}
