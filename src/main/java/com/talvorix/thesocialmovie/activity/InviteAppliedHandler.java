/*
 * Handles a refresh of the invites the user applied to, shown in MyInviteActivity's
 * joinedFragment. A flagged MyjoinInvitesObject is cached under "data_invite_MyApply" plus userId
 * and then passed to showInvites. A false flag or null parse does nothing. onFinish stops the
 * fragment's refresh indicator after success or failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyjoinInvitesObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteAppliedHandler extends AsyncHttpResponseHandler {
    final MyInviteActivity activity;

    InviteAppliedHandler(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.joinedFragment.stopRefreshing();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
    	MyjoinInvitesObject myInviteobject = JsonUtils.fromJson(new String(abyte0), MyjoinInvitesObject.class);
        if (myInviteobject != null && myInviteobject.isFlag()) {
        	// Each success overwrites the same per-user key, so the cache holds only the latest
        	// reply.
        	activity.cache.put("data_invite_MyApply" + activity.userId, myInviteobject);
            activity.joinedFragment.showInvites(myInviteobject);
        }
    }
}
