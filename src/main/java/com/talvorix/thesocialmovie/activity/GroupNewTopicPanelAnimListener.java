/*
 * Toggles the panel state of GroupNewTopicActivity each time a panel animation ends: a closed
 * panel becomes open with the dim overlay shown and the keyboard hidden, and an open panel becomes
 * closed with the overlay hidden.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class GroupNewTopicPanelAnimListener implements Animation.AnimationListener {
	
	final GroupNewTopicActivity activity;

	GroupNewTopicPanelAnimListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.panelOpen) {
			activity.panelOpen = Boolean.TRUE;
			activity.dimLayout.setVisibility(View.VISIBLE);
			activity.hideKeyboard();
		} else {
			activity.dimLayout.setVisibility(View.GONE);
			activity.panelOpen = Boolean.FALSE;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
