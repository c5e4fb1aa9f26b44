/*
 * Handles join messages for the live search screen: message 1 joins the room at selectedIndex with
 * no password, and message 2 joins index 0 with the password typed in, trimmed.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class LiveSearchHandler extends Handler {
	final LiveSearchActivity activity;
	LiveSearchHandler(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.joinRoom(this.activity.selectedIndex, null);		
			break;
		case 2:					
			this.activity.joinRoom(0, this.activity.passwordInput.getText().toString().trim());
		default:
			break;
		}
	}
}
