/*
 * Reads device angles and switches the activity between portrait and landscape, using flags shared
 * on the activity. Angles 0–30 and 330 and above count as portrait, and 230–310 as landscape;
 * other readings, including -1 for unknown, change nothing. isLandscape holds the current mode.
 * While orientationChanging is set, the listener requests no rotation; it only records the reached
 * mode in pendingPortrait or pendingLandscape and clears the flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
    final LivingActivity activity;

    OrientationListener(LivingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
            // 正向垂直
            if (activity.orientationChanging) {
                // While a change is pending and the activity is landscape, a portrait reading is
                // ignored unless landscape was already reached.
                if (activity.isLandscape && !activity.pendingLandscape) {
                    return;
                }
                activity.pendingPortrait = true;
                activity.orientationChanging = false;
                activity.isLandscape = false;
            } else {
                if (activity.isLandscape) {
                    // With no pending change, a portrait reading while in landscape forces
                    // portrait. A portrait reading while already portrait does nothing.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.isLandscape = false;
                    activity.orientationChanging = false;
                }
            }
        } else if (orientation >= 230 && orientation <= 310) {
            // 正向横向
            if (activity.orientationChanging) {
                if (!activity.isLandscape && !activity.pendingPortrait) {
                    return;
                }

                activity.pendingLandscape = true;
                activity.orientationChanging = false;
                activity.isLandscape = true;

            } else {
                if (activity.isLandscape) {
                    return;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.isLandscape = true;
                activity.orientationChanging = false;
            }
        }

    }
}
