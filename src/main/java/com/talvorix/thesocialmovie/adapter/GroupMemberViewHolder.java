/*
 * Caches the child views of one member row, so GroupMemberAdapter.getView can bind data again
 * without repeated findViewById lookups; the adapter fills the fields on inflation and stores the
 * holder as the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

public final class GroupMemberViewHolder {//房间成员viewholder
    SimpleDraweeView avatar;
    NameViewWithEmoji nameText;
    TextView ageText;
    NameViewWithEmoji descText;
    ImageView sexBadge;
    SimpleDraweeView sexBadgeAlt;
    ImageView ownerBadge;



    final GroupMemberAdapter adapter;

    public GroupMemberViewHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
