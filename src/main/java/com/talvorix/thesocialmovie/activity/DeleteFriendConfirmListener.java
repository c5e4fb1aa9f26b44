/*
 * Confirm-button listener for a single friend: it closes the dialog, then shares the room with the
 * friend at the position that was fixed when the listener was built.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

/**
 * 单个好友选择分享好友向他确认并发送消息
 *
 */
class DeleteFriendConfirmListener implements SweetAlertDialog.OnSweetClickListener {

	final LivingShareFriendActivity activity;
	final int position;
	
	DeleteFriendConfirmListener(LivingShareFriendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
		activity.shareRoomToFriend(position);
	}

}
