package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

/**
 * Opens a chat picture whose thumbnail was found in the cache: the full-size local file when it
 * is still there, else the picture at the message's remote URL.
 */
class ThumbnailClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String localFullSizePath;
    final EMMessage message;

    ThumbnailClickListener(ChatMessageAdapter adapter, String localFullSizePath, String remoteDir, EMMessage message) {
        this.adapter = adapter;
        this.localFullSizePath = localFullSizePath;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (localFullSizePath != null && new File(localFullSizePath).exists()) {
            adapter.chatActivity.openImage(localFullSizePath, null);
        } else {
            adapter.chatActivity.openImage(null, ((ImageMessageBody) message.getBody()).getRemoteUrl());
        }
    }
}
