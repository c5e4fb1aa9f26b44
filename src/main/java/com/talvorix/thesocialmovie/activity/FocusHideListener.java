/*
 * Hides the activity's input hint view when the watched view gains focus. Losing focus does not
 * bring the hint back.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class FocusHideListener implements View.OnFocusChangeListener {

    final LivingActivity activity;

    FocusHideListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputHintView.setVisibility(View.GONE);
        }
    }
}
