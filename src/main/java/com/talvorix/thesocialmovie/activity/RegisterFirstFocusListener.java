/*
 * Focus listener that gives the phone input row the highlighted background while its field has
 * focus, and the normal background once focus leaves.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class RegisterFirstFocusListener implements  View.OnFocusChangeListener {
    final RegisterActivity activity;



     RegisterFirstFocusListener(RegisterActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneLayout.setBackgroundResource(R.drawable.register_input_bg_high);
        } else {
            activity.phoneLayout.setBackgroundResource(R.drawable.register_input_bg);
        }
    }
}
