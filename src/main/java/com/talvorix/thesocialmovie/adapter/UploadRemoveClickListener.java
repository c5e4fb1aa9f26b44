/*
 * Taps on an upload cell's check icon ask GroupNewTopicActivity to remove the photo at this
 * position, but only when the adapter type is 0; other types ignore the tap.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.GroupNewTopicActivity;

class UploadRemoveClickListener implements View.OnClickListener {
	final UploadingPhotoAdapter adapter;
    final int position;

    UploadRemoveClickListener(UploadingPhotoAdapter adapter, int position) {
    	this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	if(adapter.type==0)
    		((GroupNewTopicActivity) adapter.context).removePhoto(position);
    	if(adapter.type==1)
    		return;
    }
}
