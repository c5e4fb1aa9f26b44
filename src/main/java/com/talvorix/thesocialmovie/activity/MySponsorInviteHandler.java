/*
 * Handles a refresh of the invites the user created, shown in MyInviteActivity's createdFragment.
 * A flagged MyInviteObject is cached under "data_invite_MySponsor" plus userId and then passed to
 * showInvites. A false flag or null parse does nothing. onFinish stops the fragment's refresh
 * indicator after success or failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyInviteObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class MySponsorInviteHandler extends AsyncHttpResponseHandler {
    final MyInviteActivity activity;

    MySponsorInviteHandler(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {    	
        activity.createdFragment.stopRefresh();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        MyInviteObject myInviteobject = JsonUtils.fromJson(new String(abyte0), MyInviteObject.class);
        if (myInviteobject != null && myInviteobject.isFlag()) {
            // Each success overwrites the same per-user key, so the cache holds only the latest
            // reply.
            activity.cache.put("data_invite_MySponsor" + activity.userId, myInviteobject);
            activity.createdFragment.showInvites(myInviteobject);
        }
    }
}
