/*
 * Holds the child views of one friend row. FriendsAdapter3 looks them up once when it inflates the
 * row, then reuses them through the row's tag on later binds.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class FriendViewHolder2 {
	SimpleDraweeView avatar;
	NameViewWithEmoji nameView;
	TextViewWithEmoji desView;
	TextView ageText;
	TextView distanceText;
	TextView timeText;
	ImageView levelIcon;
	ImageView sexIcon;
	final FriendsAdapter3 adapter;

	public FriendViewHolder2(FriendsAdapter3 adapter) {
		this.adapter = adapter;
	}
}
