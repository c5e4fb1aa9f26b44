/*
 * Holds the child views of one review-reply row so ReviewReplyAdapter finds them once per inflated
 * row and reuses them through the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ReviewReplyViewHolder {
	final ReviewReplyAdapter adapter;
	//从用户头像
	SimpleDraweeView avatar;
	//用户名
	TextViewWithEmoji fromNameView;
	//回复内容
	TextViewWithEmoji contentView;
	//回复至
	TextView toLabelView;
	//被回复用户名
	TextViewWithEmoji toNameView;
	//回复时间
	TextView dateView;
	//点击删除回复按钮
	TextView replyButton;

	public ReviewReplyViewHolder(ReviewReplyAdapter adapter) {
		this.adapter = adapter;
	}

}
