/*
 * Opens the photo gallery at the tapped position for GroupNewTopicActivity, passing the current
 * photo paths, with request code 1200.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GroupNewTopicPhotoClickListener implements AdapterView.OnItemClickListener {

	final GroupNewTopicActivity activity;

	GroupNewTopicPhotoClickListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// busy blocks a second gallery launch from quick taps; it stays set until other activity
		// code clears it.
		if (!activity.busy) {
			activity.busy = Boolean.TRUE;
			Intent intent = new Intent(activity,
					GroupNewTopicPhotoGallery.class);
			intent.putStringArrayListExtra("photo_list",
					(ArrayList<String>) activity.photoPaths);
			intent.putExtra("pos", position);
			activity.startActivityForResult(intent, 1200);
		}
	}

}
