/*
 * Runs the adapter's deferred list work on the handler's thread, keyed by what codes posted from
 * MessageAdapter. Code 0 copies the conversation's messages into the adapter's array and notifies
 * observers, code 1 selects the last row, and code 2 selects the row given in arg1.
 */
package com.talvorix.thesocialmovie.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;

class MessageHandler extends Handler {
    final MessageAdapter adapter;

    MessageHandler(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    private void loadMessages() {
        adapter.messages = adapter.conversation.getAllMessages()
                .toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
        // fetch each loaded message once through the conversation
        for (int i = 0; i < adapter.messages.length; i++) {
            adapter.conversation.getMessage(i);
        }
        // This makes the ListView call getView again against the new array.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadMessages();
                break;

            case 1:
                ListView listView = adapter.fragment.getListView();
                // Reads the array without a null check, so a code 0 reload must have run first;
                // refresh posts one just before.
                if (adapter.messages.length > 0) {
                    // 移动到最后一项
                    listView.setSelection(adapter.messages.length - 1);
                }
                break;
            case 2:
                // 移动到指定位置
                int index2 = msg.arg1;
                adapter.fragment.getListView().setSelection(index2);
                break;
            default:
                break;
        }
    }
};
