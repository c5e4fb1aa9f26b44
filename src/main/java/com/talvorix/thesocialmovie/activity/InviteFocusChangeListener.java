/*
 * Recolours the comment bar of InviteDetailsActivity on focus changes: while the watched view has
 * focus, emojiLayout turns blue (0, 187, 251) with white send text, and on losing focus it reverts
 * to white with grey (100, 100, 100) text.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Color;
import android.view.View;

class InviteFocusChangeListener implements View.OnFocusChangeListener {
    final InviteDetailsActivity activity;

    InviteFocusChangeListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.emojiLayout.setBackgroundColor(Color.rgb(0, 187, 251));
            activity.commentSendText.setTextColor(Color.rgb(255, 255, 255));
        } else {
            activity.emojiLayout.setBackgroundColor(Color.rgb(255, 255, 255));
            activity.commentSendText.setTextColor(Color.rgb(100, 100, 100));
        }
    }
}
