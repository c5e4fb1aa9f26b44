/*
 * Closes the host's action dialog and opens the profile screen for the stored user id and name
 * when that button is tapped, using the fragment's current activity as the context.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class UserInfoDialogListener implements OnSweetClickListener {
	final HallChatFragment hallChat;
	final int userId;
	final String userName;

	UserInfoDialogListener(HallChatFragment ht,int ui, String un){
		hallChat = ht;
		userId = ui;
		userName = un;
	}
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		sDialog.dismiss();
		Utils.goToUserInfoActivity(hallChat.getActivity(), userId, userName);
	
	}

}
