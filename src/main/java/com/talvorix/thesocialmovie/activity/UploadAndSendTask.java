/*
 * Records a friend request carried by a chat message in the local request table. The message's
 * state, type, login location and date attributes are copied into a FriendRequest together with
 * the friend id and the logged-in user's id. The row for that user and friend pair is then
 * inserted if none exists, or updated otherwise.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import java.util.List;

class UploadAndSendTask implements Runnable {
	private final EMMessage message;
	private final ChatActivity activity;
	private final String friendId;

	UploadAndSendTask(ChatActivity activity, final EMMessage message,
			final String friendId) {
		this.activity = activity;
		this.message = message;
		this.friendId = friendId;
	}

	@Override
	public void run() {
		FriendRequest request = new FriendRequest();
		// A missing or mistyped attribute throws and stops the copying at that point, but the
		// request is still stored. For example, if "type" is absent, state is set while type,
		// login location and date stay unset.
		try {
			request.setState(message.getIntAttribute("state"));
			request.setType(message.getStringAttribute("type"));
			request.setLoginLocate(message.getStringAttribute("fromLoginLocate"));
			request.setDate(message.getStringAttribute("date"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setFriendId(friendId);
		request.setUserId(String.valueOf(UserStateUtil.getInstace(activity)
				.getUserInfo().getID()));
		List<FriendRequest> old = DBUtil.getInstace(activity).searchRequestById(
				String.valueOf(UserStateUtil.getInstace(activity).getUserInfo()
						.getID()), friendId);
		if (old == null) {
			DBUtil.getInstace(activity).insertRequest(request);
		} else {
			// For an existing pair, only type and state are passed to the update.
			DBUtil.getInstace(activity).updateRequest(request.getUserId(),
					friendId, request.getType(), request.getState());
		}
	}
}
