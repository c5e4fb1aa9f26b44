/*
 * Sets the activity's rootLayout to GONE once the animation ends, so it no longer takes layout
 * space. Animation start and repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener
{
	final NearByDateActivity activity;
	
	HideViewAnimationListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.rootLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

}
