/*
 * Caches one applicant row's child views, including the action button, so JoinUserAdapter finds
 * them once at inflation and reuses them through the row tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class JoinUserViewHolder {
	SimpleDraweeView avatar;
	TextViewWithEmoji nameView;
	TextViewWithEmoji desView;
	TextView ageText;
	TextView areaText;
	TextView timeText;
	ImageView sexIcon;
	Button actionButton;
	final JoinUserAdapter adapter;

	public JoinUserViewHolder(JoinUserAdapter adapter) {
		this.adapter = adapter;
	}
}
