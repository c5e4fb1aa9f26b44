/*
 * Handles the reply that lists users for the movie card at position in SwipeActivity. onSuccess
 * parses the body as a CardUserObjectList and hands it, even when null, to CardUsersApplier on a
 * new thread. A failure shows a toast. onFinish clears actionPending whatever the outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CardUserObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SwipeCardsResponseHandler extends AsyncHttpResponseHandler {
    final SwipeActivity activity;
    final int position;

    SwipeCardsResponseHandler(SwipeActivity swipeActivity, int p) {
        activity = swipeActivity;
        position = p;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        //正确的获取到服务器返回的结果
        CardUserObjectList userList = JsonUtils.fromJson(response, CardUserObjectList.class);

        new Thread(new CardUsersApplier(this, userList)).start();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.actionPending = false;
    }
}
