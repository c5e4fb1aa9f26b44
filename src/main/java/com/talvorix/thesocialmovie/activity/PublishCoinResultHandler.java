/*
 * Handles the server reply to a coin-backed publish request. On a flagged success it sets result
 * -1 (RESULT_OK), deletes the recorded voice file when a path is set, shows a success toast and
 * finishes the activity. On a failure or an unflagged reply it clears busy so the user can submit
 * again, and shows the server message when one was parsed. The loading indicator is shown from
 * onStart and hidden at the end of either callback.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class PublishCoinResultHandler extends AsyncHttpResponseHandler {
    final PublishCoinActivity activity;



    PublishCoinResultHandler(PublishCoinActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        activity.hideLoading();
        activity.busy = false;
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        RegistObject registobject = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        if (registobject != null && registobject.isFlag()) {
            activity.setResult(-1);
            if (activity.voicePath != null && !activity.voicePath.equals("")) {
                Utils.delete_File_str(activity.voicePath);
            }
            Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.busy = false;
            // When the body could not be parsed, only busy is reset and no toast appears.
            if (registobject != null) {
                Toast.makeText(activity, registobject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
