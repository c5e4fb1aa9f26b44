/*
 * Keeps the gallery's position, check box image and photoChecked flag in step with the selected
 * item, reading the item's state from checkedFlags.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.R;

class GroupNewTopicPhotoGallerySelectListener implements AdapterView.OnItemSelectedListener {

	final GroupNewTopicPhotoGallery gallery;

	GroupNewTopicPhotoGallerySelectListener(GroupNewTopicPhotoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position,
			long id) {
		gallery.position = position;
		// A flag of 1 shows the off image and sets photoChecked to false, while 0 shows the on
		// image and sets it to true; any other value leaves both unchanged.
		if (gallery.checkedFlags[position] == 1) {
			gallery.checkBox
					.setBackgroundResource(R.drawable.btn_check_off_normal);
			gallery.photoChecked = false;
		}
		if (gallery.checkedFlags[position] == 0) {
			gallery.checkBox
					.setBackgroundResource(R.drawable.btn_check_on_normal);
			gallery.photoChecked = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
	}
}
