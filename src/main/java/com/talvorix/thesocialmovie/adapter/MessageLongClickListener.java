/*
 * Handles long presses in a message row for its bound position. The incoming avatar sends the
 * sender's name, or a fallback label, to the fragment's displayText, and either text view records
 * the position in the adapter and the fragment. Returning false leaves the press unconsumed, so
 * the context menu can still open.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;

class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    int position;

    MessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {

            case R.id.v2_from_avatar:
                adapter.fragment.displayText(adapter.conversation.getMessage(position).getStringAttribute("fromUserName",
                        "用户" + Utils.getMessageID(adapter.conversation.getMessage(position).getFrom())));
                break;
            case R.id.v2_row_text:
            case R.id.v2_iv_caption:
                adapter.selectedPosition = position;
                adapter.fragment.setSelectedPosition(position);
                break;

            default:
                break;
        }
        return false;
    }
}
