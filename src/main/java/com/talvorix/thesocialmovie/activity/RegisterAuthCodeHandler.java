/*
 * Handles the verification-code request during registration. A flagged reply stores the returned
 * code, clears and focuses the code field, disables and greys the get-code button, shows the
 * countdown text and starts the one-second countdown. Other replies show a failure toast. onFinish
 * hides loading and clears busy after either callback.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterAuthCodeHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;



     RegisterAuthCodeHandler(RegisterActivity activity) {
        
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
        RegistObject regist = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        if (regist != null && regist.isFlag()) {
            String s = regist.getAuthcode();
            activity.storeCode(s);
            activity.codeEdit.setText("");
            activity.codeEdit.requestFocus();
            // With the click listener removed, no repeat request can be made until
            // RegisterCountdownRunnable reaches zero and attaches the activity as listener again.
            activity.checkPhoneText.setOnClickListener(null);
            activity.checkPhoneText.setTextColor(activity.getResources().getColor(R.color.text_color_high_gray));
            activity.checkPhoneText.setText("已发送");
            activity.getCodeText.setVisibility(android.view.View.VISIBLE);
            // The first tick runs 1000 ms later, and the runnable then reposts itself each second.
            activity.handler.postDelayed(activity.countdownRunnable, 1000L);
        } else {
            Toast.makeText(activity, "验证码获取失败,请重新获取", Toast.LENGTH_SHORT).show();
        }
    }
}
