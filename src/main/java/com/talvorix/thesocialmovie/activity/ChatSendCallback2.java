/*
 * Chat SDK send callback for ChatActivity that sends message 1 to the activity's handler whether
 * the send succeeds or fails, and ignores progress reports.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatSendCallback2 implements EMCallBack {
    final ChatActivity activity;

    ChatSendCallback2(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onError(int arg0, String arg1) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        activity.handler.sendEmptyMessage(1);
    }
}
