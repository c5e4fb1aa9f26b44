/*
 * Caches one review row's child views. They are filled once when the row is inflated and stored as
 * its tag, so ReviewMovieAdapter.getView can rebind a recycled row without looking them up again.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ReviewMovieViewHolder {
	final ReviewMovieAdapter adapter;

	public ReviewMovieViewHolder(ReviewMovieAdapter adapter) {
		this.adapter = adapter;
	}

	SimpleDraweeView avatar;
	RelativeLayout commentLayout, laudLayout, shareLayout;
	ImageView commentIcon, shareIcon, likeIcon, badgeIcon;
	TextViewWithEmoji nameView, contentView;
	TextView filmNameView, timeView, replyCountView, laudCountView;
}
