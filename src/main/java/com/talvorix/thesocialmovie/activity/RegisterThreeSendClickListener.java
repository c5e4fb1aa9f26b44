/*
 * Adds a typed tag on the third registration step. Empty input shows a prompt toast; any other
 * input is trimmed, passed to addTag with index 0, and the field is then cleared.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class RegisterThreeSendClickListener implements View.OnClickListener {
    final RegisterThreeActivity activity;



     RegisterThreeSendClickListener(RegisterThreeActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputEdit.getText().toString() == null || activity.inputEdit.getText().toString().equals("")) {
            activity.showToast("写点什么呗...");
        } else {
            activity.addTag(activity.inputEdit.getText().toString().trim(), 0);
            activity.inputEdit.setText("");
        }
    }
}
