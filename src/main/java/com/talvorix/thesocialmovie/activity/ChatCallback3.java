/*
 * Chat SDK callback for a ChatActivity operation that posts message 1 to the activity's handler
 * whether the operation succeeds or fails. The activity therefore reacts the same way to both
 * outcomes, and progress reports are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;

class ChatCallback3 implements EMCallBack {
    final ChatActivity activity;

    ChatCallback3(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.easemob.EMCallBack
    public void onError(int arg0, String arg1) {
        this.activity.handler.sendEmptyMessage(1);
    }

    @Override // com.easemob.EMCallBack
    public void onProgress(int arg0, String arg1) {
    }

    @Override // com.easemob.EMCallBack
    public void onSuccess() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
