/*
 * Receives the result of the chat-room join started by JoinRoomClickListener. On success it posts
 * empty message 2 to the fragment's handler, and on failure it shows a short toast on the UI
 * thread. It reaches the fragment through the listener's liveFragment field.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

class JoinLiveRoomCallback implements EMValueCallBack {
    
    final JoinRoomClickListener joinListener;
    
    JoinLiveRoomCallback(JoinRoomClickListener joinListener) {
        this.joinListener = joinListener;
    }
    
    public void onJoinRoomSuccess(EMChatRoom room) {
        joinListener.liveFragment.handler.sendEmptyMessage(2);
    }
    
    @Override
    public void onError(int errorCode, String errorMessage) {
        // The chat SDK calls back on its own thread; the toast is shown on the UI thread.
        joinListener.liveFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(joinListener.liveFragment.getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    @Override
    public void onSuccess(Object value) {
        // The SDK hands over an untyped value, which is cast to EMChatRoom before it is forwarded.
        onJoinRoomSuccess((EMChatRoom) value);
    }
}
