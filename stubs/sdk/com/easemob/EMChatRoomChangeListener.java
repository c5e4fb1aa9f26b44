// Stand-in for the chat SDK (in-memory replacement used under Robolectric): told of members
// joining and leaving the chat rooms.
package com.easemob;

public interface EMChatRoomChangeListener {

	void onChatRoomDestroyed(String roomId, String roomName);

	void onMemberJoined(String roomId, String participant);

	void onMemberExited(String roomId, String roomName, String participant);

	void onMemberKicked(String roomId, String roomName, String participant);
}
