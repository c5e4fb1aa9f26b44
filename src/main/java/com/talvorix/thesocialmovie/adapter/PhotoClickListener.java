/*
 * Opens the photo gallery at the tapped cell's position by calling openPhotoGallery on the
 * adapter's context, which must be a GroupTopicDetailActivity for the cast to succeed.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final  int position;

    PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((GroupTopicDetailActivity)adapter.context).openPhotoGallery(position);
    }
}
