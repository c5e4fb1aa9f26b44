/*
 * Holds five image views, two emoji-capable name views and a title text view for a
 * ManageMemberAdapter item, and keeps the adapter passed at construction as its owner.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

public final class SharedViewHolder {
    final ManageMemberAdapter owner;
    SimpleDraweeView photo1;
    SimpleDraweeView photo2;
    SimpleDraweeView photo3;
    SimpleDraweeView photo4;
    SimpleDraweeView photo5;
    NameViewWithEmoji name1;
    NameViewWithEmoji name2;
    TextView title;

    public SharedViewHolder(ManageMemberAdapter adapter) {
        this.owner = adapter;
    }
}
