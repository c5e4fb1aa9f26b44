package com.talvorix.thesocialmovie.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvorix.thesocialmovie.activity.QuickReplyActivity;

/**
 * Hands the text typed into the new quick reply's input to the screen, which saves it on confirm.
 * The context must be a QuickReplyActivity.
 */
class QuickReplyTextWatcher implements TextWatcher {
    final QuickReplyAdapter adapter;

    QuickReplyTextWatcher(QuickReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((QuickReplyActivity) adapter.context).setInputText(s.toString());
    }
}
