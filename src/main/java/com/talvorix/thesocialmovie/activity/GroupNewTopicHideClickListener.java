/*
 * Click listener that hides the dim overlay of GroupNewTopicActivity by setting it to GONE,
 * without changing the panelOpen flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class GroupNewTopicHideClickListener implements View.OnClickListener {

	final GroupNewTopicActivity activity;

	GroupNewTopicHideClickListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dimLayout.setVisibility(View.GONE);
	}

}
