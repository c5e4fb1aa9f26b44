/*
 * Caches the cover, two icons and four text views of one compact room row so LiveRoomSimpleAdapter
 * can rebind a recycled row. The adapter fills these fields after inflating live_room_simple and
 * keeps the holder in the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LiveRoomSimpleViewHolder {
    /*****************模块信息****************/
    final LiveRoomSimpleAdapter adapter;

    /*****************View组件信息***************/
    SimpleDraweeView cover;
    ImageView liveIcon, lockIcon;
    TextView nameView, roomNumView, timeView, descView;

    /*****************构造函数****************/
    public LiveRoomSimpleViewHolder(LiveRoomSimpleAdapter adapter){
        this.adapter = adapter;
    }
}
