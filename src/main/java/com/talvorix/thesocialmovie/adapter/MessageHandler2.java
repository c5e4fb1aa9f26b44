/*
 * Runs list updates for MessageListAdapter on the looper of the thread that created the handler.
 * Message code 0 reloads the message array from the conversation and notifies the list, code 1
 * scrolls to the last message, and code 2 scrolls to the position in arg1. Messages are queued, so
 * a reload sent before a scroll finishes first.
 */
package com.talvorix.thesocialmovie.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;

class MessageHandler2 extends Handler {
    final MessageListAdapter adapter;

    MessageHandler2(MessageListAdapter messageListAdapter) {
        super();
        adapter = messageListAdapter;
    }

    private void loadMessages() {
        // The array is a snapshot; later conversation changes only appear after another reload.
        adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
        for (int i = 0; i < adapter.messages.length; i++) {
        	adapter.conversation.getMessage(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                loadMessages();
                break;
            }
            case 1: {
            	ListView listView = adapter.fragment.getListView();
                // An empty array skips scrolling, since the last index would be -1.
                if (adapter.messages.length > 0) {
                    listView.setSelection(adapter.messages.length-1);
                }
                break;
            }
            case 2: {
                int postion = message.arg1;
                ListView listView = adapter.fragment.getListView();
                listView.setSelection(postion);
                break;
            }
        }
    }
}
