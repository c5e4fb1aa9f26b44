/*
 * Applies a font chosen from a list in GroupNewTopicActivity.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.utils.Constants;

class GroupNewTopicFontSelectListener implements com.custom.vg.list.OnItemClickListener {

	final GroupNewTopicActivity activity;

	GroupNewTopicFontSelectListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes Constants.fontList directly, so the list must not show more
		// items than that array holds.
		activity.setFont(Constants.fontList[position]);
	}

}
