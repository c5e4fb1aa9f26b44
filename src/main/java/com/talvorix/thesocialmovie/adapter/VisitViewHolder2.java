/*
 * Caches the avatar, sex icon, emoji-aware name, age, visit time and row layout of one visit row,
 * so VisitAdapter2 can rebind a recycled row without calling findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

public final class VisitViewHolder2 {
	SimpleDraweeView avatar;
	ImageView sexIcon;
	NameViewWithEmoji nameView;
	TextView ageText;
	TextView visitTimeText;
	RelativeLayout itemLayout;
	final VisitAdapter2 adapter;
	public VisitViewHolder2(VisitAdapter2 adapter) {
		this.adapter=adapter;
	}
}
