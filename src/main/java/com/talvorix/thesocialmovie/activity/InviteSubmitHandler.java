/*
 * Handles a submit request from InviteDetailsActivity: onStart shows the loading indicator, a
 * flagged RegistObject reloads the invite by inviteId, a failure shows a toast, and onFinish hides
 * loading and clears the loading flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteSubmitHandler extends AsyncHttpResponseHandler {
    final InviteDetailsActivity activity;

    InviteSubmitHandler(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        activity.loading = false;
    }

    @Override
    public void onStart() {
        activity.showLoading();
        // showLoading runs before super.onStart, so the indicator appears before the library's own
        // start handling.
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject result = (RegistObject) JsonUtils
                .fromJson(new String(responseBody), RegistObject.class);
        // A null parse or false flag does nothing here; only the cleanup in onFinish follows.
        if ((result != null) && (result.isFlag())) {
            activity.loadInvite(activity.inviteId);
        }
    }
}
