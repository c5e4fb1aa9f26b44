/*
 * Holds the container, avatar, badge and name views of one member cell, found once at inflation
 * and stored as the cell's tag by GroupMemberAdapter2.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.CircleImageView;

public final class GroupMemberViewHolder2 {
    final GroupMemberAdapter2 owner;
    CircleImageView badge;
    RelativeLayout container;
    SimpleDraweeView avatar;
    TextView nameText;

    public GroupMemberViewHolder2(GroupMemberAdapter2 groupMemberAdapter2) {
        this.owner = groupMemberAdapter2;
    }
}
