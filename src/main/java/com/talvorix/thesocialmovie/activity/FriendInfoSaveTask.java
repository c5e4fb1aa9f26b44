/*
 * Applies a fetched friend profile to ChatActivity and caches it in the local user table.
 * FriendInfoResponseHandler runs it on a background thread, and it does nothing unless the list is
 * non-null with its flag set. The screen fields are set inside runOnUiThread, while the database
 * lookup and the insert or update run on the background thread, so the two parts may finish in
 * either order.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class FriendInfoSaveTask implements Runnable {
	private final FriendsDetailstList friendsList;
	private final FriendInfoResponseHandler handler;

	FriendInfoSaveTask(
			FriendInfoResponseHandler friendInfoResponseHandler,
			FriendsDetailstList friendsList) {
		this.handler = friendInfoResponseHandler;
		this.friendsList = friendsList;
	}

	@Override
	public void run() {
		if (friendsList != null && friendsList.isFlag()) {
			handler.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			handler.activity.friendInfo = friendsList.getUser();
			String headPic = handler.activity.friendInfo.getHEADPIC();
			// A null or empty head picture keeps the previous avatar and sends no message 3.
			if (headPic != null && !"".equals(headPic)) {
				handler.activity.friendPic = headPic;
				handler.activity.chatAdapter.setLeftAvatarUrl(handler.activity.friendPic);
				handler.activity.handler
						.sendEmptyMessage(3);
			}
			String remarkName = handler.activity.friendInfo.getREMARKNAME();
			// The display name prefers the remark name and falls back to the user name when the
			// remark is null or empty.
			if (remarkName != null && !"".equals(remarkName)) {
				handler.activity.friendName = remarkName;
			} else {
				handler.activity.friendName = handler.activity.friendInfo.getUSERNAME();
			}
			handler.activity.handler
					.sendEmptyMessage(4);
			handler.activity.userType = handler.activity.friendInfo.getUSERTYPE();
			}
			});
			// friendId is parsed as an int for the lookup, so a non-numeric id throws
			// NumberFormatException here. An existing row is updated by the profile's own ID;
			// otherwise a new row is inserted.
			if (DBUtil.getInstace(handler.activity)
					.searchUserById(Integer.parseInt(handler.activity.friendId)) == null) {
				DBUtil.getInstace(handler.activity).insertUser(
						friendsList.getUser());
			} else {
				DBUtil.getInstace(handler.activity).updateUserById(
						friendsList.getUser().getID(),
						friendsList.getUser());
			}
		}
	}
}
