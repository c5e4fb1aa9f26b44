/*
 * Runs OtherLoginActivity's follow-up steps on the looper of the thread that created this handler.
 * Background work and HTTP callbacks can therefore finish the screen or continue login by posting
 * messages.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Dispatches on msg.what: 0 finishes the activity, 2 passes the "response" string to
 * handleLoginResponse, 4 calls checkPublishStatus.
 */
class OtherLoginHandler extends Handler {
	final OtherLoginActivity activity;

	OtherLoginHandler(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other what value is ignored.
		switch (msg.what) {
		case 0:
			activity.finish();
			break;
		case 2:
			Bundle bundle = msg.getData();
			// Holds null when the sender put no "response" entry, and that null is passed on
			// unchanged.
			String response = bundle.getString("response");
			activity.handleLoginResponse(response);
			break;
		case 4:
			activity.checkPublishStatus();
			break;

		default:
			break;
		}
	}

}
