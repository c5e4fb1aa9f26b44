/*
 * WebChromeClient that copies each page title the WebView reports into GoToActivity.webTitle and
 * into the given action bar's title, then passes it on to the default handler.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v7.app.ActionBar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebTitleChromeClient
        extends WebChromeClient
{
	final GoToActivity activity;
	public WebTitleChromeClient(GoToActivity activity, ActionBar actionbar)
    {
		super();
		this.activity = activity;
        actionBar = actionbar;
    }
	
	public void onReceivedTitle(WebView webview, String s)
    {
        activity.webTitle = s;
        actionBar.setTitle(s);
        super.onReceivedTitle(webview, s);
    }

	private ActionBar actionBar;

}
