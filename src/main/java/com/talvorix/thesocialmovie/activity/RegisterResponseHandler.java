/*
 * Handles the room register request. A parsed reply with flag true first calls sendMemberChange
 * with 3 and the room, then onRegisterSuccess. Flag false shows the server's message as a toast,
 * and a reply that fails to parse does nothing. A network failure shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterResponseHandler extends AsyncHttpResponseHandler {

    final LivingActivity activity;
    final String roomId;
    final String roomType;

    RegisterResponseHandler(LivingActivity activity, String roomId, String roomType) {
        this.activity = activity;
        this.roomId = roomId;
        this.roomType = roomType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        final RegistObject registObject = JsonUtils.fromJson(new String(bytes), RegistObject.class);
        if (registObject != null) {
            if (registObject.isFlag()) {
                // roomType must hold a decimal integer; for example, "2" becomes 2. A non-numeric
                // value throws NumberFormatException here, so onRegisterSuccess is never reached.
                activity.sendMemberChange(3, roomId, Integer.parseInt(roomType));
                activity.onRegisterSuccess();
            } else {
                Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
