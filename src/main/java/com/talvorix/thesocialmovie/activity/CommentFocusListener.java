/*
 * Recolors the comment bar when the comment input gains or loses focus. While focused, the
 * container is blue and the send text is white; otherwise the container is white and the send text
 * is grey.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Color;
import android.view.View;

class CommentFocusListener implements View.OnFocusChangeListener {
    private final ReviewDetailActivity activity;

    CommentFocusListener(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.loadingContainer.setBackgroundColor(Color.rgb(0, 129, 255));
            activity.sendButton.setTextColor(Color.rgb(255, 255, 255));
        } else {
            activity.loadingContainer.setBackgroundColor(Color.rgb(255, 255, 255));
            activity.sendButton.setTextColor(Color.rgb(100, 100, 100));
        }
    }
}
