/*
 * Receives the outcome of the share that ShareAuthRunnable2 starts, and ignores all three
 * outcomes.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareAuthListener2 implements IUiListener {
    final ShareAuthRunnable2 task;

    ShareAuthListener2(ShareAuthRunnable2 shareauthrunnable2) {
        task = shareauthrunnable2;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onComplete(Object obj) {
    }
}
