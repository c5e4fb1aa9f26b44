/*
 * Receives the card list reply, parses the body here and hands it to CardListProcessor on a new
 * thread. refreshing is set by CardTimeoutTimer when its countdown ends. If it is already set, the
 * loading animation is hidden here; otherwise the timer hides it once actionPending has been
 * cleared. A failed request shows the refresh button and a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CardMovieObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CardListResponseHandler extends AsyncHttpResponseHandler {
    final SwipeActivity activity;

    CardListResponseHandler(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        CardMovieObjectList movieList = JsonUtils.fromJson(json, CardMovieObjectList.class);
        Thread movieLoadTask = new Thread(new CardListProcessor(this, movieList));
        movieLoadTask.start();
        if (activity.refreshing) {
            activity.hideLoadingAnimation();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.hidePrompt();
        if (activity.refreshing) {
            activity.hideLoadingAnimation();
        }
        activity.refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.actionPending = false;
    }
}
