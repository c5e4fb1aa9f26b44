/*
 * Lets the back key step back through the web view's history before leaving SubjectWebActivity.
 * Only the key-down is examined. When there is no earlier page, false lets the back press go on to
 * its default handling.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
    final SubjectWebActivity activity;

    WebBackKeyListener(SubjectWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {//表示按返回键
                activity.webView.goBack();   //后退
                return true;    //已处理
            }
        }
        return false;
    }
}
