/*
 * One-shot countdown whose end hides the chat list and shows the empty image; ChatMessageHandler
 * starts it with 300 ms for both time and interval, so onTick has nothing to do.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.CountDownTimer;
import android.view.View;

class ChatCountDownTimer extends CountDownTimer {
    final ChatMessageHandler handler;

    ChatCountDownTimer(ChatMessageHandler handler, long time, long interval) {
        super(time, interval);
        this.handler = handler;
    }

    @Override
    public void onTick(long consume) {

    }

    @Override
    public void onFinish() {
        handler.chat.recyclerView.setVisibility(View.GONE);
        handler.chat.emptyImage.setVisibility(View.VISIBLE);
    }
}
