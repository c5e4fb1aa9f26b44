/*
 * Chat SDK callback that posts what 3 to the activity's eventHandler on both success and error, so
 * the same follow-up runs whatever the outcome. Progress reports are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatJoinCallback implements EMCallBack {

    final LivingActivity activity;

    ChatJoinCallback(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.eventHandler.sendEmptyMessage(3);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        activity.eventHandler.sendEmptyMessage(3);
    }
}
