/*
 * When the popup window is dismissed, starts popupExitAnim on NearByPeopleActivity's
 * contentLayout2.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.PopupWindow;

class NearByPopupDismissListener implements PopupWindow.OnDismissListener {
	final NearByPeopleActivity activity;

	NearByPopupDismissListener(NearByPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.contentLayout2.startAnimation(activity.popupExitAnim);
	}
}
