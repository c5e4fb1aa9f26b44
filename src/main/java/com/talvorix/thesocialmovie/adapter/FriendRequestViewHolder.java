/*
 * Holds the child views of one friend-request row so FriendRequestAdapter looks them up once per
 * inflated row and then reuses them through the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

public final class FriendRequestViewHolder {
	final FriendRequestAdapter adapter;
    //头像
    SimpleDraweeView avatar;
    //名字
    NameViewWithEmoji nameView;
    //请求状态
    TextView statusView;
    //时间
    TextView dateView;
    //年龄
    TextView ageView;
    //性别图标
    ImageView genderIcon;
    //操作按钮
    Button actionButton;

    public FriendRequestViewHolder(FriendRequestAdapter adapter) {
		this.adapter = adapter;
	}

}
