/*
 * Keeps one shared HttpClientAsy for the app, created on first use with a user agent built from
 * the package, version, channel and device, and a 120-second timeout. Only the first caller's
 * context shapes that user agent.
 */
package com.talvorix.thesocialmovie.utils.network;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.talvorix.thesocialmovie.utils.Utils;

public class SingletonHttpClient {
    /**
     * Volatile, so a thread that reads it as non-null also sees the client fully set up.
     */
    private static volatile HttpClientAsy instance = null;

    private SingletonHttpClient() {}

    public static AsyncHttpClient getInstance(Context context) {
        if (instance == null) {
            syncInit(context);
        }
        return instance;
    }

    private static synchronized void syncInit(Context context) {
        // Checked again under the lock, so two threads racing past the first check still create
        // only one client.
        if (instance == null) {
            HttpClientAsy client = new HttpClientAsy();
            client.setUserAgent("Android_" + context.getPackageName() + "/"
                    + Utils.encodeURIComponent(Utils.getVersion(context)) + " ("
                    + Utils.getAppMetaData(context, "UMENG_CHANNEL") + "; " + Build.MODEL + "; " + Build.VERSION.SDK
                    + "; " + Build.VERSION.RELEASE + ")");
            client.setTimeout(120000);
            // Published only after setup, so no caller gets a client without its user agent and
            // timeout.
            instance = client;
        }
    }
}
