/*
 * Builds a friend request from a chat message's attributes and the current user id, inserts it
 * into the local database or updates the existing row for the same user and friend, then sends
 * message 4 to the activity's handler.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class SaveFriendRequestRunnable implements Runnable {
	final MainActivity activity;
	final EMMessage message;
	final String friendId;
	SaveFriendRequestRunnable(MainActivity activity, EMMessage message, String friendId) {
		this.activity = activity;
		this.message = message;
		this.friendId = friendId;
	}
	
	@Override
	public void run() {
		FriendRequest friendRequest = new FriendRequest();
		// All attributes are read in one try block, so the first missing one skips the rest and
		// leaves those fields unset, yet the record is still saved below.
		try {
			friendRequest.setState(message.getIntAttribute("state"));
			friendRequest.setType(message.getStringAttribute("type"));
			friendRequest.setLoginLocate(message.getStringAttribute("fromLoginLocate"));
			friendRequest.setDate(message.getStringAttribute("date"));
			friendRequest.setFriendPic(message.getStringAttribute("fromUserHead"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendRequest.setFriendId(friendId);
		friendRequest.setUserId(String.valueOf(UserStateUtil.getInstace(activity).getUserInfo().getID()));
		
		// The lookup key is current user id plus friend id; on a match only type and state are
		// passed to the update.
		if(DBUtil.getInstace(activity).searchRequestById(String.valueOf(UserStateUtil.getInstace(activity).getUserInfo().getID()),friendId)==null){
			// 插入新的，上面有判重功能
			DBUtil.getInstace(activity).insertRequest(friendRequest);
		}else{
			// 更新
			DBUtil.getInstace(activity).updateRequest(friendRequest.getUserId(), friendId, friendRequest.getType(), friendRequest.getState());
		}
		
		// Sent only after the database write, so whatever handles message 4 can read the saved
		// row.
		activity.handler.sendEmptyMessage(4);
	}
}
