/*
 * Reports the result of a registration request in SubjectActivity, surfacing only failures. A
 * network failure shows a retry toast, and a parsed reply whose flag is false shows the server's
 * own message. A true flag, a body that does not parse and onFinish all do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegistResponseHandler extends AsyncHttpResponseHandler {
    final SubjectActivity activity;

    RegistResponseHandler(SubjectActivity activity) {
        this.activity = activity;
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
        String json = new String(responseBody);
        RegistObject regist = JsonUtils.fromJson(json, RegistObject.class);
        if (regist != null) {
            if (!regist.isFlag()) {
                Toast.makeText(activity, regist.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
