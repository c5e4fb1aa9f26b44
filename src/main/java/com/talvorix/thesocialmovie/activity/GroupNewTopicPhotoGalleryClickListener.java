/*
 * Item click listener for the photo gallery screen: tapping any item calls toggleCurrentPhoto
 * whatever position was tapped, so the toggle acts on the gallery's own current photo.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupNewTopicPhotoGalleryClickListener implements AdapterView.OnItemClickListener {

	final GroupNewTopicPhotoGallery gallery;

	GroupNewTopicPhotoGalleryClickListener(GroupNewTopicPhotoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		gallery.toggleCurrentPhoto();
	}
}
