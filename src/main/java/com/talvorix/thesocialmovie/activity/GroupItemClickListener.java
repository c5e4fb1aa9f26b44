/*
 * Passes a tap on a group list row to GroupActivity.openGroupDetail with the row's position,
 * ignoring the view and id arguments.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final GroupActivity activity;

	GroupItemClickListener(GroupActivity groupactivity) {		
		super();
		activity = groupactivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		activity.openGroupDetail(i);
	}
}
