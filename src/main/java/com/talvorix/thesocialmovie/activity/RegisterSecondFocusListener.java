/*
 * Focus listener that gives the verification-code input row the highlighted background while its
 * field has focus, and the normal background once focus leaves.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class RegisterSecondFocusListener implements  View.OnFocusChangeListener {
    final RegisterActivity activity;



     RegisterSecondFocusListener(RegisterActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.codeLayout.setBackgroundResource(R.drawable.register_input_bg_high);
        } else {
            activity.codeLayout.setBackgroundResource(R.drawable.register_input_bg);
        }
    }
}
