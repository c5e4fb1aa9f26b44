/*
 * Holds the content, publisher name and time views of one topic row, which TopicListAdapter reuses
 * through the row tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class TopicViewHolder2 {
	
	TextViewWithEmoji content;
	TextView name;
	TextView time;

    final TopicListAdapter adapter;

    public TopicViewHolder2(TopicListAdapter adapter) {

        this.adapter = adapter;
    }
}
