/*
 * Caches the child views of one invite row, so InviteAdapter3 looks them up once at inflation and
 * reuses them from the row tag afterwards.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class InviteViewHolder3 {
	SimpleDraweeView avatar;
	/**
	 * The whole row; InviteAdapter3 sets the row click listener on it.
	 */
	RelativeLayout container;

	TextViewWithEmoji titleView;
	TextViewWithEmoji userNameView;
	TextView ageText;
	TextView areaText;
	TextView timeText;
	TextView genderText;
	TextView payText;
	TextView placeText;

	ImageView sexIcon;
	ImageView statusIcon;
	final InviteAdapter3 adapter;

	public InviteViewHolder3(InviteAdapter3 adapter) {
		this.adapter = adapter;
	}
}
