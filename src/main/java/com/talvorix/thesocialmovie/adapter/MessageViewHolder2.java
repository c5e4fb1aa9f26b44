/*
 * Caches the child views of one chat row for MessageListAdapter. Only the views that the row's
 * layout type looks up are filled; the rest stay null.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class MessageViewHolder2 {
    TextView systemMessageView;
    TextViewWithEmoji messageView;
    TextViewWithEmoji otherMessageView;
    SimpleDraweeView avatarView;
    SimpleDraweeView imageAvatarView;
    ImageView failIconView;
    TextViewWithEmoji nameView;
    ProgressWheel progressView;
    RelativeLayout timeLayout;
    TextView timeView;
    final MessageListAdapter adapter;
    int viewType;

    public MessageViewHolder2(MessageListAdapter messageListAdapter) {
        super();
        adapter = messageListAdapter;
        // Starts at -1, which matches none of the layout codes, until getView assigns the real
        // type.
        viewType = -1;
    }
}
