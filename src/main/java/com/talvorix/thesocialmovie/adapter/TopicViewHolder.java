/*
 * Caches every view of one topic row, looked up once when TopicAdapter inflates list_topic_item
 * and kept as the row's tag. laudIcon holds a fixed icon set at inflation. laudImage shows the
 * per-topic laud state and, together with laudCount, is handed to TopicClickListener for the laud
 * toggle and its animation.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.MyGridView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class TopicViewHolder {
    final TopicAdapter owner;
    LinearLayout topLayout;
    MyGridView photoGrid;
    SimpleDraweeView avatar;
    ImageView topIcon;
    RelativeLayout topBar;
    RelativeLayout laudBar;
    RelativeLayout replyBar;
    LinearLayout manageBar;
    ImageView laudIcon;
    ImageView replyIcon;
    ImageView laudImage;
    ImageView deleteIcon;
    NameViewWithEmoji nameView;
    TextViewWithEmoji contentView;
    TextView timeText;
    TextView replyCount;
    TextView laudCount;
    TextView manageTopText;
    TextView manageReplyText;
    TextView manageDeleteText;

    public TopicViewHolder(TopicAdapter topicAdapter) {
        this.owner = topicAdapter;
    }
}
