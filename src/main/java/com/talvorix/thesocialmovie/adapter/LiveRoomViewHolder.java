/*
 * Caches every child view of one room tile for LiveRoomListAdapter, which fills these fields once
 * after inflating live_room_item and stores the holder as the tile's tag. With all views at hand,
 * the adapter can toggle the TYPE 1 and TYPE 2 blocks and the status, lock and full icons on each
 * rebind without repeated lookups.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LiveRoomViewHolder {
    /*****************模块信息****************/
    final LiveRoomListAdapter adapter;

    /*****************View组件信息***************/
    RelativeLayout itemContainer, coverContainer, liveContainer, roomContainer, memberContainer;
    /**
     * The cover shares its size params with the cover container and the shade image.
     */
    SimpleDraweeView cover;
    ImageView statusIcon, lockIcon, passwordIcon, liveIcon, fullIcon, fullTagIcon, liveTagIcon;
    /**
     * Shown for encrypted rooms in either status, and one of the six views wired to
     * LiveRoomClickListener.
     */
    RelativeLayout lockedContainer;
    TextView timeView, statusView, nameView, roomNumView, descView;//存放直播时和非直播时信息
    TextView roomNameView, userCountView, memberCountView;//存放直播间信息
    GridView memberGrid;

    /*****************构造函数****************/
    public LiveRoomViewHolder(LiveRoomListAdapter adapter){
        this.adapter = adapter;
    }
}
