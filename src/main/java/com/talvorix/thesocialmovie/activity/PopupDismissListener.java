/*
 * When the popup is dismissed, plays the activity's animOut animation on its rootLayout, so the
 * layout animates out along with the popup.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final NearByDateActivity activity;
	
	PopupDismissListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss()
	{
		activity.rootLayout.startAnimation(activity.animOut);
	}

}
