/*
 * Caches the result of an invite check for the current user. The cache key is
 * "invite_publish_date" followed by the logged-in user's ID, so each account has its own entry. A
 * flagged reply stores the parsed object, while an unflagged or unparsable reply stores an empty
 * string under the same key. Network failures write nothing, so any earlier entry stays in place.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class PublishInviteCheckHandler extends AsyncHttpResponseHandler {
    final PublishActivity activity;



    PublishInviteCheckHandler(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        InvitecheckObject invitecheckobject = JsonUtils.fromJson(new String(responseBody), InvitecheckObject.class);
        if (invitecheckobject != null && invitecheckobject.isFlag()) {
            activity.cache.put((new StringBuilder()).append("invite_publish_date").append(UserStateUtil.getInstace(activity).getUserInfo().getID()).toString(), invitecheckobject);
        } else {
            activity.cache.put((new StringBuilder()).append("invite_publish_date").append(UserStateUtil.getInstace(activity).getUserInfo().getID()).toString(), "");
        }
    }
}
