/*
 * Dispatches LoginWelcomeActivity messages by the integer "type" in their data bundle rather than
 * by msg.what. Type 1 hands the bundle's "token" and "uid" strings to fetchSinaUser, and any other
 * type, including a missing key that reads as 0, is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler {
	final LoginWelcomeActivity activity;

	LoginMessageHandler(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			switch (bundle.getInt("type")) {
			case 1:
				activity.fetchSinaUser(bundle.getString("token"), bundle.getString("uid"));
				break;
			}
		}
	}
}
