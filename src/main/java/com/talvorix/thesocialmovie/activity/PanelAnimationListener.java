/*
 * Toggles the expandable panel when its animation ends, using arrowExpanded as the state. From
 * collapsed it becomes expanded, showing scrollView and hiding the keyboard; from expanded it
 * becomes collapsed, hiding scrollView. The start and repeat callbacks do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {

	final SquareDetailsCommentActivity activity;

	PanelAnimationListener(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		if (!activity.arrowExpanded) {
			activity.arrowExpanded = true;
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.hideKeyboard();
		} else {
			activity.scrollView.setVisibility(View.GONE);
			activity.arrowExpanded = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
