/*
 * Relays send results for a chat message from the EMCallBack interface to the UI thread of the
 * owning ChatMessageAdapter's chatActivity. Success and error both post the same
 * ChatMessageRefreshTask. Progress updates post a CallbackRunnable only for image messages.
 */
package com.talvorix.thesocialmovie.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

//消息发送状态回调
class SendMessageCallback implements EMCallBack {

    final EMMessage message;
    final ChatViewHolder callback;

    final ChatMessageAdapter owner;

    SendMessageCallback(ChatMessageAdapter owner, EMMessage message, ChatViewHolder callback) {

        this.owner = owner;
        this.message = message;
        this.callback = callback;

    }

    @Override
    public void onSuccess() {
        owner.chatActivity.runOnUiThread(new ChatMessageRefreshTask(this));
    }

    @Override
    public void onError(int i, String s) {
        owner.chatActivity.runOnUiThread(new ChatMessageRefreshTask(this));
    }

    @Override
    public void onProgress(int i, String s) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            owner.chatActivity.runOnUiThread(new CallbackRunnable(this));
        }
    }

}
