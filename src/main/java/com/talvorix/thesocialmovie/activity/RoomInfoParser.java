/*
 * Background job that parses the room info reply into the activity's shared roomInfo. It posts 4
 * to eventHandler when parsing succeeds with flag true, and 5 otherwise.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RoomObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

class RoomInfoParser implements Runnable {

    final byte[] body;
    final RoomInfoResponseHandler responseHandler;

    RoomInfoParser(RoomInfoResponseHandler responseHandler, byte[] body) {
        this.responseHandler = responseHandler;
        this.body = body;
    }

    @Override
    public void run() {
        // roomInfo is assigned before the message is posted, so handling of code 4 can read it. On
        // a failed parse, it is overwritten with null.
        responseHandler.activity.roomInfo = JsonUtils.fromJson(new String(body), RoomObjectList.class);
        if (responseHandler.activity.roomInfo != null && responseHandler.activity.roomInfo.isFlag()) {
            responseHandler.activity.eventHandler.sendEmptyMessage(4);
        } else {
            responseHandler.activity.eventHandler.sendEmptyMessage(5);
        }
    }
}
