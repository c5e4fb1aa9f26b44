/*
 * Receives the album reply for UserInfoActivity and hands the raw body to PhotoListParser on a new
 * thread, so the JSON is parsed off the callback thread. Failures are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PhotoListResponseHandler extends AsyncHttpResponseHandler{
    final UserInfoActivity activity;

    PhotoListResponseHandler(UserInfoActivity userInfoActivity) {
        activity=userInfoActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        //获取相册成功
        new Thread(new PhotoListParser(this, bytes)).start();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
