/*
 * Handles a load-more page of the created invites in MyInviteActivity's createdFragment. Unlike
 * MySponsorInviteHandler, it appends with appendInvites and stops the load-more indicator in
 * onFinish. Failures only show a network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyInviteObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class MySponsorListHandler extends AsyncHttpResponseHandler {
    final MyInviteActivity activity;

    MySponsorListHandler(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.createdFragment.stopLoadMore();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        MyInviteObject myInviteobject = JsonUtils.fromJson(new String(abyte0), MyInviteObject.class);
        if (myInviteobject != null && myInviteobject.isFlag()) {
            // This key is the one MySponsorInviteHandler writes, so a later page replaces the
            // cached first page with this page's reply alone.
            activity.cache.put("data_invite_MySponsor" + activity.userId, myInviteobject);
            activity.createdFragment.appendInvites(myInviteobject);
        }
    }
}
