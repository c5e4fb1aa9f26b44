/*
 * Handles the server's reply to the add-friend post that
 * FriendRequestFragment.sendAddFriendRequest makes while agreeing to a request. A parsed reply
 * with its flag set sends message 1 to the fragment's handler, which marks the current request
 * accepted. Any other reply, or a network failure, only shows a toast. onFinish hides the
 * MainActivity loading indicator that agreeRequest showed.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class AddFriendResponseHandler extends AsyncHttpResponseHandler {
    final FriendRequestFragment fragment;

    AddFriendResponseHandler(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        Toast.makeText(this.fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        // getActivity returns null once the fragment is detached, so the check skips hideLoading
        // in that case.
        MainActivity activity = (MainActivity) this.fragment.getActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        RegistObject result = JsonUtils.fromJson(new String(paramArrayOfByte), RegistObject.class);
        // A null parse result is handled the same way as a reply whose flag is false.
        if (result != null && result.isFlag()) {
            this.fragment.handler.sendEmptyMessage(1);
        } else {
            Toast.makeText(this.fragment.getActivity(), "添加失败", Toast.LENGTH_LONG).show();
        }
    }
}
