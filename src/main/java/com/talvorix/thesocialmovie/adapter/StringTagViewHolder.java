/*
 * Holds the icon, text and background views of one circle_item tag view, plus the StringTagAdapter
 * that created it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public class StringTagViewHolder {
    public ImageView icon;
    public TextViewWithEmoji tagText;
    public RelativeLayout background;
    final StringTagAdapter outer;

    public StringTagViewHolder(StringTagAdapter outer) {
        this.outer = outer;
    }

}
