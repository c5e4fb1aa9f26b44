/*
 * Caches the seven child views of one invitation row, so InviteListAdapter.getView can rebind them
 * from the row tag without calling findViewById again.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class InviteViewHolder4 {
	
	ImageView avatar;
	TextViewWithEmoji title;
	TextView time;
	TextView gender;
	TextView payType;
    TextView place;
    TextView discussBadge;

    final InviteListAdapter adapter;

    public InviteViewHolder4(InviteListAdapter adapter){

        this.adapter = adapter;
    }
}
