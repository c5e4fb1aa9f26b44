/*
 * Reports taps on a room's member grid. It keeps the room tile position given at construction and,
 * on a tap, passes that position, the tapped cell index and the fixed value 1 to
 * MainActivity.notifyLiveFragment, reached by casting the adapter's context. The cell index counts
 * placeholder seats too, since the grid's adapter lists them as ordinary cells.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.activity.MainActivity;

/**
 * 包房Grid点击监听器
 */
class RoomMemberItemClickListener implements AdapterView.OnItemClickListener {
    /*************模块信息***************/
    final LiveRoomListAdapter adapter;
    /*************对象引用***************/
    final int position;

    /*************构造函数***************/
    RoomMemberItemClickListener(LiveRoomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * gridPosition is the seat index within the tapped room's grid, while this.position identifies
     * the room tile itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int gridPosition, long id) {
        ((MainActivity)adapter.context).notifyLiveFragment(this.position, gridPosition, 1);
    }
}
