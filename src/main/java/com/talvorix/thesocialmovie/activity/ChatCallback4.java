/*
 * Completion callback for a chat operation: onSuccess and onError both send empty message 1 to the
 * chat activity's handler, so the activity reacts the same way to either outcome, and progress
 * reports are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatCallback4 implements EMCallBack {
    final ChatActivity chatActivity;

    ChatCallback4(ChatActivity activity) {
        super();
        chatActivity = activity;
    }

    @Override
    public void onError(int i, String s) {
        chatActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        chatActivity.handler.sendEmptyMessage(1);
    }
}
