/*
 * Handles the HTTP response to an action on the topic shown by GroupTopicDetailActivity: success
 * reloads the topic detail, failure shows a short toast, and onFinish then hides the loading
 * indicator and clears the activity's loading flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class GroupTopicActionHandler extends AsyncHttpResponseHandler {
    final GroupTopicDetailActivity activity;

    GroupTopicActionHandler(GroupTopicDetailActivity activity) {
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
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The response body is ignored; the whole topic is fetched again through loadTopicDetail
        // instead.
        activity.loadTopicDetail();
    }
}
