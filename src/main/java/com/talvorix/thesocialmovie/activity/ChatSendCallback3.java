/*
 * Chat SDK callback that posts what 3 to eventHandler on success and on error alike, so the
 * follow-up never depends on the outcome. Progress is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatSendCallback3 implements EMCallBack {

    final LivingActivity activity;

    ChatSendCallback3(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.eventHandler.sendEmptyMessage(3);
    }

    @Override
    public void onError(int i, String s) {
        activity.eventHandler.sendEmptyMessage(3);
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
