/*
 * Handles taps in one chat row of MessageListAdapter and is bound to the row's position when the
 * row is drawn. A tap on either avatar asks the fragment to show user options, and a tap on the
 * failure icon asks it to resend that message.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;

class MessageClickListener2 implements View.OnClickListener {
    final MessageListAdapter adapter;
    int position;

    MessageClickListener2(MessageListAdapter MessageListAdapter, int i) {
        super();
        adapter = MessageListAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
	        case R.id.sdv_chatting_item_other_avatar:
	        case R.id.sdv_chat_item_avatar:
	            // usertype defaults to 0 and fromUserName to empty when the message lacks them;
	            // the sender id comes from the message's from field.
	            adapter.fragment.showUserOptions(adapter.getMessage3(position).getIntAttribute("usertype", 0), Utils.getMessageID(adapter.getMessage3(position).getFrom()), adapter.getMessage3(position).getStringAttribute("fromUserName", ""));
	            break;
	        case R.id.ic_chat_item_fail:
	            adapter.fragment.resendMessage(position);
	            break;
        }
    }
}
