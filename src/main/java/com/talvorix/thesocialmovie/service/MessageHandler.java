/*
 * Handler that ignores its context argument and discards every message it receives.
 */
package com.talvorix.thesocialmovie.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {
	public MessageHandler(Context context) {
		super();
	}

	@Override
	public void handleMessage(Message msg) {
		
	}
}
