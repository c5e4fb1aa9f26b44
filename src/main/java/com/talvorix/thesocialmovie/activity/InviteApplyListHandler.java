/*
 * Handles a load-more page of the applied invites in MyInviteActivity's joinedFragment. Unlike
 * InviteAppliedHandler, it appends with appendInvites and stops the load-more indicator in
 * onFinish. Failures only show a network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyjoinInvitesObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteApplyListHandler extends AsyncHttpResponseHandler {
    final MyInviteActivity activity;

    InviteApplyListHandler(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.joinedFragment.stopLoadingMore();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        MyjoinInvitesObject myInviteobject = JsonUtils.fromJson(new String(abyte0), MyjoinInvitesObject.class);
        if (myInviteobject != null && myInviteobject.isFlag()) {
            // This key is the one InviteAppliedHandler writes, so a later page replaces the cached
            // first page with this page's reply alone.
            activity.cache.put("data_invite_MyApply" + activity.userId, myInviteobject);
            activity.joinedFragment.appendInvites(myInviteobject);
        }
    }
}
