/*
 * Checks whether a phone number is still free, as the first step of requesting a registration
 * code. A flagged reply whose number is usable goes straight on to sendAuthCode. A taken number or
 * an unflagged reply clears busy and shows a toast with the reason. A network failure only shows a
 * toast, and onFinish hides loading and resets busy after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterPhoneCheckHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;



     RegisterPhoneCheckHandler(RegisterActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override()
    public void onFinish() {
        activity.hideLoading();
        activity.busy = false;
    }

    @Override()
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        RegistObject regist1 = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        if (regist1 != null && regist1.isFlag()) {
            if (regist1.isUseable()) {
                // The code request therefore starts only after the server has confirmed the number
                // is free.
                activity.sendAuthCode();
            } else {
                activity.busy = false;
                Toast.makeText(activity, "该手机号已被注册,请换个手机号再试试吧", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.busy = false;
            Toast.makeText(activity, "当前网络不稳定,请重新获取", Toast.LENGTH_SHORT).show();
        }
    }
}
