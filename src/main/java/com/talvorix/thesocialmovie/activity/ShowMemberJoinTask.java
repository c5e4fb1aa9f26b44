/*
 * Updates the member count from the message's num attribute, defaulting to 0. It then announces
 * the join using the trimmed fromUserName attribute, defaulting to "某人".
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;

class ShowMemberJoinTask implements Runnable {
    final LivingActivity activity;
    final EMMessage message;

    ShowMemberJoinTask(final LivingActivity activity, final EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.updateMemberCount(message.getIntAttribute(
                "num", 0));
        activity.showMemberJoin(message
                .getStringAttribute("fromUserName", "某人").trim());
    }
}
