/*
 * Receives the outcome of a QQ share started by ReviewSquareShareRunnable. Cancel, error and
 * completion are all ignored, so the user gets no feedback here.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ReviewSquareShareUiListener implements IUiListener {

    private final ReviewSquareShareRunnable parent;

    ReviewSquareShareUiListener(ReviewSquareShareRunnable saveImageRunnable) {
        parent = saveImageRunnable;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onComplete(Object response) {

    }
}
