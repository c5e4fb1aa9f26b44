// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the action of a
// command message (command messages reach the listeners but are kept in no conversation).
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

	private final String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
