/*
 * Handles the server reply to an account-binding request from ReviewDetailActivity: the body is
 * parsed as a RegistObject and the outcome is reported with a toast. Only a successful binding of
 * type 1 also makes the activity save its Sina user info.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindAccountResponseHandler extends AsyncHttpResponseHandler {
    private final ReviewDetailActivity activity;
    /**
     * Chooses extra work on success; only the value 1 triggers saveSinaUserInfo on the activity.
     */
    private final int bindType;

    BindAccountResponseHandler(ReviewDetailActivity reviewDetailActivity, int bindType) {
        activity = reviewDetailActivity;
        this.bindType = bindType;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject object = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        // A null parse and a false flag both take the else branch. The server's msg is shown only
        // when the body parsed; otherwise the generic network-retry text is used.
        if ((object != null) && (object.isFlag())) {
            if (bindType == 1) {
                activity.saveSinaUserInfo();
            }
            Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity, object != null ? object.getMsg() : "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
