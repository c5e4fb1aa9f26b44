/*
 * Holds the views of one group_topic_review_item row and a reference to the TopicReviewAdapter
 * that created it. The views are looked up once when the row is inflated, and the holder is read
 * back from the view tag when the row is recycled.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class TopicReviewViewHolder {
    LinearLayout layout;
    SimpleDraweeView avatar; // 头像
    NameViewWithEmoji nameView; // user name
    NameViewWithEmoji toNameView; // 用户回复的对方用户名
    TextViewWithEmoji contentView;
    TextView toLabel; //回复标签
    TextView replyButton; // 删除按钮
    TextView timeText;

    final TopicReviewAdapter outer;

    public TopicReviewViewHolder(final TopicReviewAdapter outer) {
        this.outer = outer;
    }
}
