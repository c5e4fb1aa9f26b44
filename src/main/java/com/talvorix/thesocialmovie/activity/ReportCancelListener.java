/*
 * Cancel handler for a SweetAlertDialog shown by GroupDetailActivity: a click only dismisses the
 * dialog and starts no report.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ReportCancelListener implements OnSweetClickListener {

	final GroupDetailActivity activity;
	ReportCancelListener(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onClick(SweetAlertDialog sweetalertdialog) {
		sweetalertdialog.dismiss();
	}
}
