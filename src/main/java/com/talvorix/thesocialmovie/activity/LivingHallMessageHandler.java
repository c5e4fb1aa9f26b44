/*
 * Dispatches event codes for the live hall activity. Codes 2 and 5 hide loading, and 5 also shows
 * a room-missing notice. Code 3 refreshes the chat adapter and code 4 loads room info. Other codes
 * are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 直播大厅的事件处理
 */
class LivingHallMessageHandler extends Handler {
	final LivingHallActivity activity;

	LivingHallMessageHandler(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 2:
			// 停止刷新数据
			this.activity.hideLoading();
			break;
			
		case 3:
			// 从环信服务器刷新
			this.activity.chatFragment.updateAdapter();
			break;
			
		case 4:
			this.activity.loadRoomInfo();
			break;
		case 5:
			this.activity.hideLoading();
			// The notice says the room does not exist or was dissolved. It passes false as the
			// last argument, whereas the removed-by-owner notice passes true.
			LivingHallActivity.showRoomMessage(this.activity, "此房间不存在或已经被解散，去看看别的直播吧！", false);
			break;

		default:
			break;
		}

	}
}
