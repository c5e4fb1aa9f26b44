/*
 * Closes SubjectActivity on click. The transition override comes after finish so the quick fade-in
 * and fade-out resources animate the exit.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class CloseClickListener implements View.OnClickListener {
    final SubjectActivity activity;

    CloseClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.quick_fade_in, R.anim.fade_out);
    }
}
