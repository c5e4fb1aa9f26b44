/*
 * Refreshes the hall's message list when a resent message finishes, on success and on error alike,
 * so the row shows its final status; progress is ignored.
 */
package com.talvorix.thesocialmovie.fragment;

import com.easemob.EMCallBack;

class HallSendCallback implements EMCallBack{
	
	final HallChatFragment hallChat;
	
	HallSendCallback(HallChatFragment ht){
		hallChat = ht;
	}

	@Override
	public void onSuccess() {
		hallChat.refreshAdapter();
	}

	@Override
	public void onError(int arg0, String arg1) {
		hallChat.refreshAdapter();
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

	
}
