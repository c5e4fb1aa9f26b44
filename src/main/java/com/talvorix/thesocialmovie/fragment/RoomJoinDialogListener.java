/*
 * Closes the host's action dialog and passes its two stored strings, in order, to
 * HallChatFragment.enterRoom when the confirm button is tapped.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class RoomJoinDialogListener implements OnSweetClickListener{
	
	final HallChatFragment hallChat;
	final String roomId;
	final String roomName;

	RoomJoinDialogListener(HallChatFragment ht,  String hi,String hn){
		hallChat = ht;
		roomId = hi;
		roomName = hn;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		sDialog.dismiss();
		hallChat.enterRoom(roomId,roomName);
	}

}
