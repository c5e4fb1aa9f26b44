/*
 * Holds the film name, date and content views of one review row so ReviewAdapter2 can reuse them
 * through the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ReviewViewHolder {

	final ReviewAdapter2 adapter;

	public ReviewViewHolder(ReviewAdapter2 adapter) {
		this.adapter = adapter;
	}

	/**
	 * 电影名
	 */
	TextView nameView;

	/**
	 * 日期
	 */
	TextView dateView;

	/**
	 * 评论内容
	 */
	TextViewWithEmoji contentView;

}
