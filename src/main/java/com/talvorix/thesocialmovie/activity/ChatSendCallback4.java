/*
 * Reports the end of a chat send to ChatActivity by posting message 1 to its handler. Success and
 * error post the same message, so the handler cannot tell them apart, and progress updates are
 * ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatSendCallback4 implements EMCallBack {
    private final ChatActivity activity;

    ChatSendCallback4(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onError(int code, String message) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        activity.handler.sendEmptyMessage(1);
    }
}
