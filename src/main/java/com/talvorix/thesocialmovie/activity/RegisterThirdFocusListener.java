/*
 * Focus listener that gives the password input row the highlighted background while its field has
 * focus, and the normal background once focus leaves.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class RegisterThirdFocusListener implements  View.OnFocusChangeListener {
    final RegisterActivity activity;



     RegisterThirdFocusListener(RegisterActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordLayout.setBackgroundResource(R.drawable.register_input_bg_high);
        } else {
            activity.passwordLayout.setBackgroundResource(R.drawable.register_input_bg);
        }
    }
}
