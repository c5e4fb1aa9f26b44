/*
 * Parses the invite check reply on a background thread and caches the outcome per user in
 * MainActivity's cache.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class InviteCheckRunnable implements Runnable {
	final InviteCheckResponseHandler parent;
	final byte responseByte[];
    InviteCheckRunnable(InviteCheckResponseHandler inviteCheckResponseHandler, byte responseBody[]) {
        parent = inviteCheckResponseHandler;
        responseByte = responseBody;
    }

    @Override
    public void run() {
        InvitecheckObject invitecheckObject = JsonUtils.fromJson(new String(responseByte), InvitecheckObject.class);
        // The key is "invite_publish_date" followed by the stored user ID; for example, ID 42
        // gives "invite_publish_date42". A true flag stores the parsed object, and a false flag or
        // an unparseable body stores an empty string, so every successful response writes the key.
        if (invitecheckObject != null && invitecheckObject.isFlag()) {
            parent.activity.cache.put("invite_publish_date" + String.valueOf(UserStateUtil.getInstace(parent.activity).getUserInfo().getID()), invitecheckObject);
        } else {
            parent.activity.cache.put("invite_publish_date" + String.valueOf(UserStateUtil.getInstace(parent.activity).getUserInfo().getID()), "");
        }
    }
}
