// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the environment the
// chat client is set to (kept, changes nothing here).
package com.easemob.chat;

public class EMChatConfig {

	public enum EMEnvMode {
		EMSandboxMode, EMProductMode
	}

	private EMChatConfig() {
	}
}
