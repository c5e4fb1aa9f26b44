/*
 * Runnable, started on its own thread by RoomListResponseHandler, that parses the room JSON into
 * the activity's roomInfoResponse. It then posts what=5 to eventHandler on a null result or false
 * flag, otherwise what=4.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RoomObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

class RoomListParser implements Runnable {
	final RoomListResponseHandler handler;
	final byte[] bytes;
	RoomListParser(RoomListResponseHandler handler,byte[] bytes){
		this.handler = handler;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		
		// The field is assigned before either message is sent, so code handling those messages can
		// read the parsed result.
		this.handler.activity.roomInfoResponse = JsonUtils.fromJson(new String(this.bytes),
				RoomObjectList.class);
		if (this.handler.activity.roomInfoResponse == null || !this.handler.activity.roomInfoResponse.isFlag()) {
			this.handler.activity.eventHandler.sendEmptyMessage(5);
		} else {
			this.handler.activity.eventHandler.sendEmptyMessage(4);
		}
		
	}
	
}
