/*
 * Records the invite-check result for the logged-in user in OtherLoginActivity's cache. A reply
 * that parses into an InvitecheckObject with its flag set stores that object under
 * "invite_publish_date" plus the user's ID. Any other reply stores an empty string under the same
 * key. Network failures are ignored and leave the cache untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class OtherLoginInviteCheckResponseHandler extends AsyncHttpResponseHandler {
    final OtherLoginActivity activity;

    OtherLoginInviteCheckResponseHandler(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                          Throwable arg3) {

    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        InvitecheckObject mInviteCheckObject = JsonUtils.fromJson(
                new String(arg2), InvitecheckObject.class);
        if (mInviteCheckObject != null && mInviteCheckObject.isFlag()) {
            activity.cache.put("invite_publish_date"
                            + UserStateUtil.getInstace(activity).getUserInfo()
                            .getID(),
                    mInviteCheckObject);
        } else {
            activity.cache.put("invite_publish_date"
                            + UserStateUtil.getInstace(activity).getUserInfo()
                            .getID(), "");
        }
    }

}
