// Stand-in for the chat SDK (in-memory replacement used under Robolectric): receives the events
// (new messages, new command messages) of the logged-in user.
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
