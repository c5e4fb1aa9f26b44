/*
 * Makes the activity's rootLayout visible once the animation ends rather than at its start,
 * mirroring HideViewAnimationListener. Animation start and repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowViewAnimationListener implements Animation.AnimationListener
{
	final NearByDateActivity activity;
	
	ShowViewAnimationListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

}
