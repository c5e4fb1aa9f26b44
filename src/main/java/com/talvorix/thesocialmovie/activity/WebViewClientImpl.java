package com.talvorix.thesocialmovie.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a special's page inside the screen's WebView instead of handing them to a
 * browser, so the back key (WebBackKeyListener) can walk back through them.
 */
class WebViewClientImpl extends WebViewClient {
    final SubjectWebActivity activity;

    WebViewClientImpl(SubjectWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
