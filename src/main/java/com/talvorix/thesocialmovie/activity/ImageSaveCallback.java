/*
 * Receives the result of an AQuery download for ImageActivity and reports it: a non-null File
 * means the save worked and its absolute path is shown in a toast, while null is treated as
 * failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import java.io.File;

class ImageSaveCallback extends com.androidquery.callback.AjaxCallback {
    final ImageActivity activity;

    ImageSaveCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object result, com.androidquery.callback.AjaxStatus status) {
        // The result is cast to File, so this callback expects the download to have been requested
        // as a file.
        showSaveResult(url, (File) result, status);
    }

    public void showSaveResult(String url, File file, com.androidquery.callback.AjaxStatus status) {
        if (file != null) {
            Toast.makeText(activity, "\u4FDD\u5B58\u6210\u529F," + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "\u4FDD\u5B58\u5931\u8D25,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        }
        // Both outcomes reset the activity's saving flag and hide the loading indicator.
        activity.saving = false;
        activity.hideLoading();
    }
}
