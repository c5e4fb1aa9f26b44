/*
 * When the animation ends, logs an analytics event and opens PublishActivity for a result, unless
 * Utils reports a fast double click.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.view.animation.Animation;

import com.talvorix.thesocialmovie.utils.Utils;

class PublishAnimationListener implements Animation.AnimationListener
{
	final NearByDateActivity activity;
	
	PublishAnimationListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (!Utils.isFastDoubleClick())
		{
			com.umeng.analytics.MobclickAgent.onEvent(activity, "100031");
			Intent intent = new Intent(activity, PublishActivity.class);
			// Request code 556 is the value the activity's onActivityResult receives for this
			// screen's result.
			activity.startActivityForResult(intent, 556);
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

}
