/*
 * Sends a request on behalf of SquareDetailsActivity. When the reply parses as a RegistObject with
 * a true flag, the activity reloads its details. onStart shows the loading view, onFinish hides it
 * after either outcome, and onFailure shows a fixed network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SquareDetailsLoadHandler2 extends AsyncHttpResponseHandler {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsLoadHandler2(SquareDetailsActivity activity) {
        super();
        detailsActivity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        Toast.makeText(detailsActivity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // Loading is hidden here rather than in each callback, because the library calls onFinish
        // after both success and failure.
        detailsActivity.hideLoading();
    }

    @Override
    public void onStart() {
        detailsActivity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String s = new String(responseBody);
        RegistObject regobj = JsonUtils.fromJson(s, RegistObject.class);
        // A null parse result or a false flag leaves the details as they are and shows no message.
        if (regobj != null && regobj.isFlag()) {
            detailsActivity.loadActivityDetails();
        }

    }
}
