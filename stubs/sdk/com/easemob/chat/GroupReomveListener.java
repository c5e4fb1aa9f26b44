// Stand-in for the chat SDK (in-memory replacement used under Robolectric): told when the
// logged-in user is removed from a group or the group is dissolved. Registered with
// EMGroupManager.addGroupChangeListener; this replacement has no group owners, so no one removes
// users or dissolves groups and these are not called.
package com.easemob.chat;

public abstract class GroupReomveListener {

	public abstract void onUserRemoved(String groupId, String groupName);

	public abstract void onGroupDestroy(String groupId, String groupName);
}
