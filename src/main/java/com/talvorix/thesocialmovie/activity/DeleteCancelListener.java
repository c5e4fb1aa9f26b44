/*
 * Cancel handler for a SweetAlertDialog shown by GroupDetailActivity: a click only dismisses the
 * dialog and leaves the activity's topics alone.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteCancelListener implements OnSweetClickListener {

	final GroupDetailActivity activity;
	DeleteCancelListener(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onClick(SweetAlertDialog sweetalertdialog) {
		sweetalertdialog.dismiss();
	}
}
