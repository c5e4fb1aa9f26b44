/*
 * Caches the views of one review row so ReviewAdapter can rebind a recycled row without lookups.
 * likeIcon and laudCountText are also passed to the like listener, which changes them directly
 * when the user likes or unlikes.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ReviewHolder {
	final ReviewAdapter adapter;
	SimpleDraweeView avatar;
	ImageView genderIcon;
	TextViewWithEmoji nameText;
	TextViewWithEmoji content;
	TextView ageText;
	TextView timeText;
	RelativeLayout photoLayout;
	RelativeLayout laudLayout;
	RelativeLayout commentLayout;
	ImageView likeBgIcon;
	ImageView likeBgIconAlt;
	ImageView likeIcon;
	ImageView reportIcon;
	TextView replyCountText;
	TextView laudCountText;
	TextView deleteText;
	public ReviewHolder(ReviewAdapter adapter){
		this.adapter = adapter;
	}
}
