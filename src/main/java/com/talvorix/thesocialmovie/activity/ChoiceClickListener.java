/*
 * Dialog list listener that copies the chosen option's text into the create-room activity's
 * max-users field.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

	final String[] items;
	final CreateLiveRoomActivity activity;
	
	ChoiceClickListener(CreateLiveRoomActivity act,String[] it) {
		activity = act;
		items = it;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index, so items must match the rows the dialog shows.
		activity.maxUsersView.setText(items[which]);
	}
}
