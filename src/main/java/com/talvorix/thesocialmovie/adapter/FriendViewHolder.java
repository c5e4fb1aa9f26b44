/*
 * Caches the views of one friend row from layout_friendlistitem. FriendsAdapter.getView fills
 * these fields once, when it inflates the row, and stores the holder as the row's tag. Recycled
 * rows can then skip findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class FriendViewHolder {
	
	SimpleDraweeView avatar;
	ImageView genderIcon;
	NameViewWithEmoji remarkName;
	TextViewWithEmoji description;
	TextView age;
	TextView lastLogin;
	TextView distance;
    final FriendsAdapter owner;

    public FriendViewHolder(FriendsAdapter owner) {
        this.owner = owner;
    }
}
