/*
 * Holds references to the avatar, name, content, time and badge views of one list row, plus the
 * FriendsAdapter2 instance that owns this holder.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class ProfileHolder {
	final FriendsAdapter2 owner;
	SimpleDraweeView avatar;
	NameViewWithEmoji nameText;
	TextViewWithEmoji contentText;
	TextView timeText;
	ImageView badge;
	public ProfileHolder(FriendsAdapter2 owner){
		this.owner=owner;
	}
}
