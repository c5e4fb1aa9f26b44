package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

/**
 * 用户名片
 *
 */
class UserCardViewHolder {

    /**
     * Set once when card_item is inflated and reused through the view tag on later binds.
     */
    SimpleDraweeView avatar; // 头像
    ImageView badgeIcon; // 叉掉
    ImageView followIcon; // 关注
    NameViewWithEmoji nameView; // user name
    ImageView sexIcon; // 性别
    TextView ageText; // 年龄
    NameViewWithEmoji descView; // 个人描述
    TextView actorsText; // 喜欢的演员
    TextView filmTypeText; // 喜欢的影片类型
    TextView movieTagText; // 喜欢的电影标签

}
