/*
 * Group listener that reacts only to events for the activity's own groupId, and only while no
 * alert dialog is showing. It posts destruction or removal handling to the UI thread.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.GroupReomveListener;

class GroupRemoveListener2 extends GroupReomveListener {
	final LivingHallActivity activity;

	GroupRemoveListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		// The isShowing check stops a second event from opening another alert over the first.
		if (groupId.equals(String.valueOf(this.activity.groupId))
				&& !this.activity.alertDialog.isShowing()) {
			this.activity.runOnUiThread(new GroupDestroyedRunnable(this));
		}
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		if (groupId.equals(String.valueOf(this.activity.groupId))
				&& !this.activity.alertDialog.isShowing()) {
			this.activity.runOnUiThread(new UserRemovedRunnable(this));
		}
	}
}
