/*
 * Dismisses the delete-friend prompt and nothing else, so the friend list, local database and
 * server all stay untouched.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteCancelListener implements
		OnSweetClickListener {
	final FriendFragment friendFragment;

	DeleteCancelListener(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
