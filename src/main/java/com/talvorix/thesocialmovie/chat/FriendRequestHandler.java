package com.talvorix.thesocialmovie.chat;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

/**
 * Stores a FRIENDREQUEST command in the local database, on its own thread. friendId is the
 * sender's user id, without the "mt" prefix.
 */
class FriendRequestHandler implements Runnable {
	final AppImManager manager;
	final EMMessage message;
	final String friendId;

	FriendRequestHandler(AppImManager manager, EMMessage message, String friendId) {
		this.manager = manager;
		this.message = message;
		this.friendId = friendId;
	}

	@Override
	public void run() {
		FriendRequest friendRequest = new FriendRequest();
		// A missing attribute stops copying at that point; the fields already set are kept and
		// the request is still stored.
		try {
			friendRequest.setState(message.getIntAttribute("state"));
			friendRequest.setType(message.getStringAttribute("type"));
			friendRequest.setLoginLocate(message.getStringAttribute("fromLoginLocate"));
			friendRequest.setDate(message.getStringAttribute("date"));
			friendRequest.setFriendPic(message.getStringAttribute("fromUserHead"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String userId = String.valueOf(UserStateUtil.getInstace(manager.context).getUserInfo().getID());
		friendRequest.setFriendId(friendId);
		friendRequest.setUserId(userId);

		// A request from a friend already listed updates only its type and state.
		DBUtil db = DBUtil.getInstace(manager.context);
		if (db.searchRequestById(userId, friendId) == null) {
			db.insertRequest(friendRequest);
		} else {
			db.updateRequest(userId, friendId, friendRequest.getType(), friendRequest.getState());
		}
	}
}
