/*
 * Runs when the user confirms clearing a chat. It removes the friend record from the local
 * database and deletes the chat conversation. It then broadcasts a "del_msg" intent carrying the
 * user id, turns the same dialog into a confirmation, and clears the activity's busy flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteConversationListener implements OnSweetClickListener {

	private final SecretaryInfo secretaryinfo;

	DeleteConversationListener(SecretaryInfo secretaryinfo) {
		super();
		this.secretaryinfo = secretaryinfo;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		// userId is held as a string and must parse as an integer here, or this throws before
		// anything is deleted.
		DBUtil.getInstace(secretaryinfo).deleteFriendInfo(secretaryinfo.selfUserId,
				Integer.parseInt(secretaryinfo.userId));
		// The conversation id is the user id with an "mt" prefix, so user 42 maps to "mt42".
		EMChatManager.getInstance().deleteConversation("mt" + secretaryinfo.userId);
		Intent intent = new Intent();
		intent.putExtra("userid", secretaryinfo.userId);
		intent.putExtra("del_msg_ok", Boolean.TRUE);
		intent.setAction("del_msg");
		secretaryinfo.sendBroadcast(intent);
		sDialog.setTitleText("提示").setContentText("清除成功")
				.setConfirmText("确定")
				.showCancelButton(false)
				.setCancelClickListener(null).setConfirmClickListener(null)
				.changeAlertType(2);
		secretaryinfo.busy=false;
	}
}
