/*
 * Ends the activity when a dialog is dismissed, always setting RESULT_OK first; the restart flag
 * chooses between the activity's finishWithResult path and a plain finish.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {

    final LivingActivity activity;
    final boolean shouldRestart;

    ActivityDismissListener(LivingActivity activity, boolean shouldRestart) {
        this.activity = activity;
        this.shouldRestart = shouldRestart;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is set before either finish call, so the caller receives OK in both branches.
        activity.setResult(Activity.RESULT_OK);
        if (shouldRestart) {
            activity.finishWithResult();
        } else {
            activity.finish();
        }
    }
}
