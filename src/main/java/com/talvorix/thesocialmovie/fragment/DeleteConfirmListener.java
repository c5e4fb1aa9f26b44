/*
 * Handles the confirm button of the delete-friend prompt. It sends the delete request, removes the
 * row from the list straight away, and turns the same dialog into a success notice.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteConfirmListener implements
		OnSweetClickListener {
	final FriendFragment friendFragment;

	DeleteConfirmListener(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		// The friend's ID is read before the remove below, because removing first would shift the
		// next friend into selectedPosition.
		friendFragment.deleteFriend(friendFragment.friends.get(
				friendFragment.selectedPosition).getID());

		friendFragment.friends.remove(friendFragment.selectedPosition);
		friendFragment.adapter.notifyDataSetChanged();
		// Clearing both listeners means a second tap on the success dialog cannot repeat the
		// deletion.
		sweetAlertDialog
				.setTitleText("提示")
				.setContentText("操作成功")
				.setConfirmText("确定")
				.showCancelButton(false)
				.setCancelClickListener(null)
				.setConfirmClickListener(null)
				.changeAlertType(
						SweetAlertDialog.SUCCESS_TYPE);
	}
}
