// Stand-in for the chat SDK (in-memory replacement used under Robolectric): told when the chat
// connection comes up (at each successful login).
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
