/*
 * Shows on titleView how many of 140 characters remain in contentEdit after each edit, switching
 * color once the limit is passed.
 */
package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {
    final MovieShareActivity activity;

    WordCountWatcher(MovieShareActivity movieshareactivity) {
        activity = movieshareactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.contentEdit.getText().length() <= 140 || activity.contentEdit.getText().length() == 0) {
            activity.titleView.setTextColor(-7829368);
            activity.titleView.setText(140 - activity.contentEdit.getText().length() + "字");
        }
        // Past 140 the remaining count goes negative and uses the second color. For example, 150
        // characters shows -10字, while 100 characters shows 40字.
        if (activity.contentEdit.getText().length() > 140) {
            activity.titleView.setTextColor(-65536);
            activity.titleView.setText(140 - activity.contentEdit.getText().length() + "字");
        }
    }
}
