/*
 * Builds a greeting record from a chat message's attributes (film, text, sender name and picture,
 * location, date) plus the current user id, inserts it into the local database or updates the
 * existing one for that user and friend, then sends message 2 to the activity's handler.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class SaveHelloRequestRunnable implements Runnable {
	final MainActivity activity;
	final EMMessage message;
	final String friendId;
	SaveHelloRequestRunnable(MainActivity activity, EMMessage message, String friendId) {
		this.activity = activity;
		this.message = message;
		this.friendId = friendId;
	}
	@Override
	public void run() {
		HelloRequest helloRequest = new HelloRequest();
		// One try block covers every attribute, so the first missing one leaves all later fields
		// unset while the record is still stored.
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
		helloRequest.setFriendId(friendId);
		helloRequest.setUserId(String.valueOf(UserStateUtil.getInstace(activity).getUserInfo().getID()));
		
		if(DBUtil.getInstace(activity).searchHelloRequestById(String.valueOf(UserStateUtil.getInstace(activity).getUserInfo().getID()),friendId)==null){
			// 插入新的，上面有判重功能
			DBUtil.getInstace(activity).insertHelloRequest(helloRequest );
		}else{
			// Unlike the friend-request path, the whole record is passed to the update.
			DBUtil.getInstace(activity).updateHelloRequest(helloRequest);
		}
		
		// Posted after the write finishes, so the handler for message 2 sees the new data.
		activity.handler.sendEmptyMessage(2);
	}
}
