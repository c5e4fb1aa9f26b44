/*
 * Applies conversation loads to FragmentChat's views on the handler's thread, switching between
 * the list and the empty image.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.easemob.chat.EMConversation;

import java.util.List;

/**
 * what 1 refills the list with the conversations ChatRefreshTask read, and redraws it. what 2 schedules a delayed switch to
 * the empty image.
 */
class ChatMessageHandler extends Handler {
    final FragmentChat chat;

    ChatMessageHandler(FragmentChat chat) {

        this.chat = chat;
    }


    @Override
    public void handleMessage(Message message) {

        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // The list is refilled in place rather than replaced, so anything holding the
                // chat.conversations reference sees the new contents.
                chat.conversations.clear();
                chat.conversations.addAll((List<EMConversation>) message.obj);
                if (chat.adapter != null) {
                    chat.adapter.notifyDataSetChanged();
                }
                if (chat.conversations == null || chat.conversations.size() == 0) {
                    // isShown is also false when an ancestor is not visible, so these checks only
                    // switch views that are in the state being changed from.
                    if (chat.recyclerView.isShown()) {
                        chat.recyclerView.setVisibility(View.GONE);
                        chat.emptyImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!chat.recyclerView.isShown()) {
                        chat.recyclerView.setVisibility(View.VISIBLE);
                        chat.emptyImage.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // The timer's onFinish hides the list without looking at the conversations again,
                // so emptiness is checked only here, when the 300 ms delay is scheduled.
                if (chat.conversations != null && chat.conversations.size() == 0){
                    new ChatCountDownTimer(this, 300, 300).start();
                }
                break;
        }
    }
}
