package com.talvorix.thesocialmovie.chat;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

/**
 * Stores a HELLO command from someone with no conversation yet as a greeting in the local
 * database, on its own thread. friendId is the sender's user id, without the "mt" prefix.
 */
class HelloMessageHandler implements Runnable {
	final AppImManager manager;
	final EMMessage message;
	final String friendId;

	HelloMessageHandler(AppImManager manager, EMMessage message, String friendId) {
		this.manager = manager;
		this.message = message;
		this.friendId = friendId;
	}

	@Override
	public void run() {
		HelloRequest helloRequest = new HelloRequest();
		// A missing attribute stops copying at that point; the fields already set are kept and
		// the greeting is still stored.
		try {
			helloRequest.setFilmId(message.getIntAttribute("filmId"));
			helloRequest.setFilmName(message.getStringAttribute("filmName"));
			helloRequest.setContent(message.getStringAttribute("helloContent"));
			helloRequest.setFriendName(message.getStringAttribute("fromUserName"));
			helloRequest.setFriendPic(message.getStringAttribute("fromUserHead"));
			helloRequest.setLoginLocate(message.getStringAttribute("fromLoginLocate"));
			helloRequest.setDate(message.getStringAttribute("date"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String userId = String.valueOf(UserStateUtil.getInstace(manager.context).getUserInfo().getID());
		helloRequest.setFriendId(friendId);
		helloRequest.setUserId(userId);

		// One row per user and friend: a later greeting from the same friend updates it.
		DBUtil db = DBUtil.getInstace(manager.context);
		if (db.searchHelloRequestById(userId, friendId) == null) {
			db.insertHelloRequest(helloRequest);
		} else {
			db.updateHelloRequest(helloRequest);
		}
	}
}
