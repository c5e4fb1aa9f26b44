/*
 * HTTP response handler for turning push notifications on or off from SettingsCommonActivity. It
 * shows the loading view while the request runs. The new state is applied on screen only when the
 * server confirms it; a failure shows a network toast instead. In every case onFinish hides the
 * loading view and clears the requesting flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NotifyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PushToggleResponseHandler extends AsyncHttpResponseHandler {
    final SettingsCommonActivity activity;
    /**
     * The state the user asked for, handed to applyPushState only after the server confirms it.
     */
    final boolean flag;

    PushToggleResponseHandler(SettingsCommonActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onStart() {
        this.activity.showLoading();
        super.onStart();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        NotifyObjectList obj = JsonUtils.fromJson(new String(responseBody), NotifyObjectList.class);
        // An unparsable body or a false flag skips applyPushState, so the screen keeps its
        // previous push state.
        if (obj != null && obj.isFlag()) {
            this.activity.applyPushState(this.flag);
        }
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable throwable) {
        Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFinish() {
        this.activity.hideLoading();
        this.activity.requesting = false;
    }
}
