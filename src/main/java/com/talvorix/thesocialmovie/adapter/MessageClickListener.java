/*
 * Handles taps in a message row by view id, for the position bound when the row was built. Either
 * avatar id opens the sender's profile in the fragment, passing the usertype attribute (default 0)
 * and the id from Utils.getMessageID. The fail icon asks the fragment to resend the message.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;

class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    int position;

    MessageClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.v2_from_avatar:
                adapter.fragment.openUserInfo(adapter.getMessage2(position).getIntAttribute("usertype", 0),
                        Utils.getMessageID(adapter.getMessage2(position).getFrom()));
                break;
            case R.id.v2_message_fail:
                adapter.fragment.resendMessage(position);
                break;
            default:
                break;
        }

    }
}
