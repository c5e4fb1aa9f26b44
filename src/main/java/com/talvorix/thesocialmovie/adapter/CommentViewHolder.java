/*
 * Holds the child views of one inflated comment row, so that InviteCommentAdapter.getView can
 * store the holder as the row's tag and reuse the views without new lookups. It also keeps the
 * adapter that created it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class CommentViewHolder {
	LinearLayout commentLayout;
	SimpleDraweeView avatarView;
	NameViewWithEmoji nameView;
	TextViewWithEmoji contentView;
	TextView toLabelView;
	TextView deleteView;
	TextViewWithEmoji toUserView;
	TextView timeView;
    final InviteCommentAdapter adapter;

    public CommentViewHolder(InviteCommentAdapter InviteCommentAdapter) {
        super();
        adapter = InviteCommentAdapter;
    }
}
