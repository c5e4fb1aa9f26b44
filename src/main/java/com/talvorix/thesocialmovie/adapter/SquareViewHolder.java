/*
 * Holds references to the views of one square comment row. These run from the author header and
 * content text through the footer's comment, like and share controls with their counts. It also
 * keeps a reference to the SquareCommentAdapter passed to its constructor.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class SquareViewHolder {
    SimpleDraweeView avatar;
    NameViewWithEmoji nameView;
    TextView timeText;
    TextViewWithEmoji contentView;
    TextView titleText;
    TextView tagText;
    RelativeLayout bodyLayout;
    RelativeLayout footerLayout;
    ImageView picIcon;
    ImageView commentIcon;
    ImageView likeIcon;
    TextView commentCountText;
    TextView likeCountText;
    TextView locationText;
    ImageView moreIcon;
    RelativeLayout actionLayout;
    ImageView shareIcon;

    final SquareCommentAdapter outer;

    public SquareViewHolder(SquareCommentAdapter outer) {
        this.outer = outer;
    }
}
