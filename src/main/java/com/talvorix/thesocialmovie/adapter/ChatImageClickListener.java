/*
 * Routes clicks inside one chat row to ChatActivity by the id of the clicked view, reading the
 * message at the position fixed when the listener was made. Pictures open from the local file or
 * else the remote URL; share cards join the room named in the message attributes; avatars open
 * user info; linked received text opens a screen picked by businesstype; location images open the
 * location; the status icon resends; the row reports its own click. Every call casts
 * adapter.chatActivity to ChatActivity.
 */
package com.talvorix.thesocialmovie.adapter;

import com.talvorix.thesocialmovie.R;
import android.view.View;

import com.easemob.chat.ImageMessageBody;
import com.talvorix.thesocialmovie.activity.ChatActivity;

import java.io.File;

/**
 *消息点击事件
 *
 */
class ChatImageClickListener implements View.OnClickListener{
	int position;
	final ChatMessageAdapter adapter;

   	/**
   	 * The position is fixed here, so each bound row needs its own listener instance.
   	 */
   	ChatImageClickListener(ChatMessageAdapter temp, int pos) {
		this.adapter = temp;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.received_picture:
		case R.id.sent_picture:
			String filePath = ((ImageMessageBody) adapter.getMessage(position).getBody()).getLocalUrl();
			// A null or missing local path falls back to the remote URL, passed with a null local
			// path.
			if (filePath != null && new File(filePath).exists()) {
				((ChatActivity)adapter.chatActivity).openImage(filePath,null);
			} else {
				((ChatActivity)adapter.chatActivity).openImage(null,((ImageMessageBody) adapter.getMessage(position).getBody()).getRemoteUrl());
			}
			break;
		case R.id.received_share_layout:
		case R.id.sent_share_layout:
			((ChatActivity)adapter.chatActivity).joinRoom(adapter.getMessage(position).getStringAttribute("roomId",""),adapter.getMessage(position).getStringAttribute("roomPwd",""),adapter.getMessage(position).getIntAttribute("roomType", 1));
			break;
		case R.id.avatar_from:
		    ((ChatActivity)adapter.chatActivity).openUserInfo("");
			break;
		case R.id.avatar_to:
		    ((ChatActivity)adapter.chatActivity).openUserInfo("1");
			break;
		case R.id.received_text:
			String businessType = adapter.getMessage(position).getStringAttribute("businesstype","");
			String dataID = adapter.getMessage(position).getStringAttribute("dataid","");
			// Only usertype "1" with a non-empty dataid links anywhere; for example businesstype
			// "3" opens a square comment for that dataid, and values other than 1 to 5 and 8 do
			// nothing.
			if(adapter.getMessage(position).getStringAttribute("usertype","-1").equals("1")&&dataID!=null&&!dataID.equals("")){
				if(businessType.equals("1")){
					((ChatActivity)adapter.chatActivity).openInviteDetail(dataID);
				}
				if(businessType.equals("2")){
					((ChatActivity)adapter.chatActivity).openReviewDetail(dataID);
				}
				if(businessType.equals("3")){
					((ChatActivity)adapter.chatActivity).openSquareComment(dataID);
				}
				if(businessType.equals("4")){
					((ChatActivity)adapter.chatActivity).openGroupTopic(dataID);
				}
				// dataid must be numeric here, since Integer.parseInt throws NumberFormatException
				// otherwise and this method does not catch it.
				if(businessType.equals("5")){
					((ChatActivity)adapter.chatActivity).openGroupDetail(Integer.parseInt(dataID));
				}
				if(businessType.equals("8")){
					if(!dataID.equals("")){
						((ChatActivity)adapter.chatActivity).openLiving(dataID);
					}
				}
			}
			break;
		case R.id.received_location_image:
		case R.id.sent_location_image:
			// The third argument to openLocation is true only for sent messages.
			switch (adapter.getMessage(position).direct){
				case RECEIVE:
					((ChatActivity)adapter.chatActivity).openLocation(true,adapter.getMessage(position).getStringAttribute("location",""),false);
					return;
				case SEND:
					((ChatActivity)adapter.chatActivity).openLocation(true,adapter.getMessage(position).getStringAttribute("location",""),true);
					return;
				default:
					return;
			}
		case R.id.status_icon:
			//resend
			((ChatActivity)adapter.chatActivity).resendMessage(adapter.getMessage(position));
			break;
		case R.id.chat_message_item:
			((ChatActivity)adapter.chatActivity).onMessageItemClick(position);
			break;
		default:
			break;
		}


	}

};
