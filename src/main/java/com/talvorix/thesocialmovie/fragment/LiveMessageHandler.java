/*
 * Turns numbered messages into room-join calls on FragementLive, on the handler's thread. Codes 1,
 * 2, 3 and 6 join the room at live.selectedPosition, which must be a valid index into roomList.
 * Code 1 passes false and 2 passes true as the third argument, 3 adds the trimmed passwordInput
 * text, and 6 takes the last argument from the message's isviproom extra instead of the room's
 * TYPE. Code 4 rejoins the current room, 5 passes the bundle's roomid, password, isviproom and
 * chattype, and other codes are ignored.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.pojo.LiveRoomList;

class LiveMessageHandler extends Handler {
    final FragementLive live;

    LiveMessageHandler(FragementLive live) {

        this.live = live;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                live.joinRoom(live.selectedPosition, null, false, ((LiveRoomList) live.roomList.get(live.selectedPosition)).getTYPE());
                break;

            case 2:
                live.joinRoom(live.selectedPosition, null, true, ((LiveRoomList) live.roomList.get(live.selectedPosition)).getTYPE());
                break;

            case 3:
                live.joinRoom(live.selectedPosition, live.passwordInput.getText().toString().trim(), true, ((LiveRoomList) live.roomList.get(live.selectedPosition)).getTYPE());
                break;

            case 4:
                live.rejoinCurrentRoom(live.liveObject.getRoominfo().getTYPE());
                break;

            case 5:
                live.joinRoomWithPassword(message.getData().getString("roomid"),
                        message.getData().getString("password"),
                        message.getData().getInt("isviproom"),
                        message.getData().getInt("chattype"));
                break;

            case 6:
                live.joinRoom(live.selectedPosition, null, true, message.getData().getInt("isviproom"));
                break;
        }
    }
}
