/*
 * Dialog button listener that only dismisses the dialog it is attached to; the click does not use
 * the held activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

/**
 * 对话框确认（退出）按钮，消除对话框
 *
 */
class DismissDialogListener3 implements SweetAlertDialog.OnSweetClickListener {

	final LivingShareFriendActivity activity;

	DismissDialogListener3(LivingShareFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}

}
