/*
 * Opens a room's details when one of six parts of a room tile is tapped: the cover, the live
 * light, the lock icon, the locked container, the time text or the status text. It keeps the tile
 * position given at construction and passes it to MainActivity.refreshLiveFragment by casting the
 * adapter's context. Taps on views with any other id are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;

class LiveRoomClickListener implements View.OnClickListener {
    /*************模块信息***************/
    final LiveRoomListAdapter adapter;
    /*************对象引用***************/
    int position;

    /*************构造函数***************/
    public LiveRoomClickListener(LiveRoomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every id in this case list belongs to a view that LiveRoomListAdapter wires to this
        // listener.
        switch (v.getId()) {
            case R.id.room_cover:
            case R.id.light:
            case R.id.locked_icon:
            case R.id.locked_container:
            case R.id.time_view:
            case R.id.status_view:
                //点击查看详情
                ((MainActivity) adapter.context).refreshLiveFragment(this.position);
                break;
        }
    }
}
