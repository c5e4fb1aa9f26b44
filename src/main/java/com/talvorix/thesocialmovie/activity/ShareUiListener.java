/*
 * QQ share listener created by ShareRunnable2. It keeps a reference to that runnable but ignores
 * cancel, error and completion.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
    private final ShareRunnable2 parent;

    ShareUiListener(ShareRunnable2 saveImageRunnable) {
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
