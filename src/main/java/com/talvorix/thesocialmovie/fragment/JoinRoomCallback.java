/*
 * Join-result callback that reaches the fragment directly. On success it posts empty message 1 to
 * the fragment's handler, and on failure it shows a short toast on the UI thread.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

class JoinRoomCallback implements EMValueCallBack {
    
    final FragementLive liveFragment;
    
    JoinRoomCallback(FragementLive liveFragment) {
        this.liveFragment = liveFragment;
    }
    
    public void onJoinRoomSuccess(EMChatRoom room) {
        // Uses message 1, while JoinLiveRoomCallback posts 2, so the two join callbacks reach the
        // handler with different codes.
        liveFragment.handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onError(int errorCode, String errorMessage) {
        // The chat SDK calls back on its own thread; the toast is shown on the UI thread.
        liveFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(liveFragment.getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    @Override
    public void onSuccess(Object value) {
        onJoinRoomSuccess((EMChatRoom) value);
    }
}
