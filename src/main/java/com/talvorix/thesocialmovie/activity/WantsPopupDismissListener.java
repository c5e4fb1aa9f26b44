/*
 * When the popup closes, this starts MovieWantsActivity's outAnimation on contentLayout.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.PopupWindow;

class WantsPopupDismissListener implements PopupWindow.OnDismissListener {
    final MovieWantsActivity activity;

    WantsPopupDismissListener(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onDismiss() {
        activity.contentLayout.startAnimation(activity.outAnimation);
    }
}
