/*
 * Dialog button handler that asks the chat SDK to join the chat group of the first room in
 * currentRoom's list, then closes the dialog without waiting for the result. A successful join
 * posts message 1 to uiHandler.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveSearchJoinChatRoomListener implements SweetAlertDialog.OnSweetClickListener{
	final LiveSearchActivity activity;
	LiveSearchJoinChatRoomListener(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		EMChatManager.getInstance().joinChatRoom(String.valueOf(this.activity.currentRoom.getRoomlist().get(0).getGROUPID()), new LiveSearchChatRoomJoinCallback(this));
		sweetAlertDialog.dismiss();
		
	}
}
