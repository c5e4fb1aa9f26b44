/*
 * IUiListener handed to shareToQQ by ShareAuthRunnable, which it keeps as its parent; the QQ SDK
 * reports the share outcome through its completion, error and cancel callbacks.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareAuthListener implements IUiListener {
    final ShareAuthRunnable parent;

    ShareAuthListener(final ShareAuthRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(final UiError error) {
    }

    @Override
    public void onComplete(final Object response) {
    }
}
