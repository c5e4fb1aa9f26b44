/*
 * Handles long presses in one chat row of MessageListAdapter for a fixed position. Long-pressing
 * the sender avatar asks the fragment to display the sender's name. Long-pressing message text
 * records the position in both the adapter and the fragment for the context menu.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;

class MessageLongClickListener2 implements View.OnLongClickListener {
    final MessageListAdapter adapter;
    
    int position;

    MessageLongClickListener2(MessageListAdapter adapter2, int i) {
        super();
        adapter = adapter2;
        position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_chat_item_avatar:
                // Reads the message from the conversation rather than from the adapter's array
                // snapshot, using a label built from the sender id when no name attribute exists.
                adapter.fragment.displayText(adapter.conversation.getMessage(position).getStringAttribute("fromUserName", "用户"+Utils.getMessageID(adapter.conversation.getMessage(position).getFrom())));
                break;
            case R.id.tv_chat_item_content:
            case R.id.tv_chat_item_other_content:
            	adapter.longPressedPosition = position;
                adapter.fragment.setSelectedPosition(position);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the context menu registered on the text
        // view still opens.
        return false;
    }
}
