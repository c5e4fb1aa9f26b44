/*
 * Holds one reply row's child views. They are looked up once at inflation and kept as the row's
 * tag, so ReviewReplyAdapter2 reuses them when it rebinds the row.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ReviewReplyViewHolder2 {
	SimpleDraweeView avatar;
	TextViewWithEmoji nickname, toNameView, contentView;
	TextView toLabel, deleteView, timeView;
	final ReviewReplyAdapter2 adapter;

	public ReviewReplyViewHolder2(ReviewReplyAdapter2 adapter) {
		this.adapter = adapter;
	}
}
