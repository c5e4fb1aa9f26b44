/*
 * Handles the server reply to a bind request. The JSON body is parsed into a RegistObject; when
 * its flag is set, bindWeiboUser runs and a success toast appears, otherwise the server's message
 * is shown. A reply that parses to null gets no feedback, and a transport failure shows a toast
 * asking the user to retry.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResponseHandler3 extends AsyncHttpResponseHandler {
    final LivingActivity activity;

    BindResponseHandler3(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body bytes are decoded with the platform's default charset before JSON parsing.
        RegistObject mRegistObject = JsonUtils.fromJson(new String(bytes), RegistObject.class);
        if (mRegistObject != null) {
            if (mRegistObject.isFlag()) {
                activity.bindWeiboUser();
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, mRegistObject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
