/*
 * Connects the web view in SubjectWebActivity to its window. Page load progress drives the
 * window's progress bar, the page title becomes the activity title, and storage quota requests are
 * granted at twice the size asked. A page asking for location gets a dialog naming the origin.
 * Allow grants the request, while deny or cancelling the dialog refuses it.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class SubjectWebChromeClient extends WebChromeClient {
    final SubjectWebActivity activity;

    SubjectWebChromeClient(SubjectWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports progress from 0 to 100 and the window progress feature runs to 10000, so
        // 45 becomes 4500.
        activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, false, means the grant is not retained, so the same
                        // origin is asked again next time.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog counts as a refusal, so the page gets an answer
                        // from every path out of the dialog.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // An estimated size of 5 MB is granted a quota of 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onReachedMaxAppCacheSize( long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota( requiredStorage * 2 );
    }
}
