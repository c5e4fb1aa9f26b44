/*
 * Shows a received chat message as another user's line, formatted as the trimmed fromUserName
 * attribute (defaulting to "某人"), then ": ", then the text body.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

class ShowChatMessageTask implements Runnable {
    final LivingActivity activity;
    final EMMessage message;

    ShowChatMessageTask(final LivingActivity activity, final EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The body is cast to TextMessageBody, so only text messages can be passed in; any other
        // body type throws ClassCastException here.
        activity.showChatMessage(false, message
                .getStringAttribute("fromUserName", "某人").trim() + ": "
                + ((TextMessageBody) message.getBody())
                .getMessage());
    }
}
