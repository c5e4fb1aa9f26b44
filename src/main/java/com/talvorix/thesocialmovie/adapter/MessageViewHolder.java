/*
 * Caches the views of one chat row together with the view type it was inflated for. Only the
 * fields for that type's layout are filled and the rest stay null, so MessageAdapter.getView
 * reuses a holder only when its viewType matches.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class MessageViewHolder {
    TextViewWithEmoji rightContentText;// 文字
    SimpleDraweeView rightAvatar;
    ImageView failIcon;
    ProgressWheel progressWheel;
    RelativeLayout timeLayout;// 时间栏
    TextView timeText;// 时间

    TextViewWithEmoji leftContentText;// 文字
    SimpleDraweeView leftAvatar;// 用户头像
    TextViewWithEmoji nameText;// 用户名

    TextView systemText;// 系统提示

    int viewType = -1;
    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
