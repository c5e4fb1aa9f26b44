/*
 * Holds the text and background views of one circle_item tag view and the TagAdapter that created
 * it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.RelativeLayout;

import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public class TagViewHolder {
    public TextViewWithEmoji tagText;
    public RelativeLayout background;

    final TagAdapter outer;

    public TagViewHolder(TagAdapter outer) {
        this.outer = outer;
    }

}
