/*
 * Taps on an upload cell's image ask GroupNewTopicActivity to add a photo, but only for an empty
 * slot (is_have not 1) in a type 0 adapter; filled slots and type 1 do nothing.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.GroupNewTopicActivity;

class UploadAddClickListener implements View.OnClickListener {
	final UploadingPhotoAdapter adapter;
    final int position;

    UploadAddClickListener(UploadingPhotoAdapter adapter, int position) {
    	this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	if(adapter.uploads.get(position).getIs_have()!=1){
    		if(adapter.type==0)
    			((GroupNewTopicActivity) adapter.context).addPhoto();
    		if(adapter.type==1)
    			return;
    	}
    }
}
