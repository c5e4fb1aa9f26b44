/*
 * Message handler for GoToActivity: what 5 loads the Sina user, and what 7 binds the account using
 * the weibo_id, weibo_name and weibo_type bundle entries.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class GoToHandler extends Handler {

	final GoToActivity activity;
	
	GoToHandler(GoToActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			activity.loadSinaUser();
			break;
		case 7:
			activity.bindAccount(msg.getData().getString("weibo_id"), msg
					.getData().getString("weibo_name"),
					msg.getData().getInt("weibo_type"));
			break;
		}
	}
}
