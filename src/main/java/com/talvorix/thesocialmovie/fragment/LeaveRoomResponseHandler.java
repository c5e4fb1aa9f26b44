/*
 * Handles the response to the hall leave request. The body is parsed as a RegistObject: a true
 * flag makes LivingHallActivity exit the room, and a false flag shows the server's message as a
 * toast. Any HTTP failure shows a fixed network-error toast instead.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class LeaveRoomResponseHandler extends AsyncHttpResponseHandler {
    final LivingHallMembersFragment fragment;

    LeaveRoomResponseHandler(LivingHallMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String(responseBody) decodes the bytes with the platform default charset.
        RegistObject result = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        // If parsing yields null, nothing happens and the user gets no feedback.
        if (result != null)
            if (result.isFlag())
                ((LivingHallActivity) fragment.getActivity()).exitRoom();
            else
                Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing runs after either outcome; onSuccess and onFailure do all the work.
     */
    @Override
    public void onFinish() {
    }
}
