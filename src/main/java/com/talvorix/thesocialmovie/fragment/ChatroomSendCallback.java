/*
 * Redraws the chatroom list once a resent message finishes, on success and on error alike, so the
 * row shows its final status; progress reports are ignored.
 */
package com.talvorix.thesocialmovie.fragment;

import com.easemob.EMCallBack;

class ChatroomSendCallback implements EMCallBack{
	
	final ChatroomFragment chatroom;
	
	ChatroomSendCallback(ChatroomFragment ct){
		chatroom = ct;
	}

	@Override
	public void onSuccess() {
		chatroom.updateAdapter();
	}

	@Override
	public void onError(int arg0, String arg1) {
		chatroom.updateAdapter();
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

}
