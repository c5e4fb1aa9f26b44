// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the chat client's
// start-up. It keeps the application context, environment and debug flag; the messages, rooms and
// contacts live in EMChatManager and EMContactManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private Context appContext;
	private EMChatConfig.EMEnvMode env = EMChatConfig.EMEnvMode.EMProductMode;
	private boolean debugMode = true;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setEnv(EMChatConfig.EMEnvMode mode) {
		env = mode;
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}
}
