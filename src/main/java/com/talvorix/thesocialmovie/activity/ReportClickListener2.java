/*
 * Dialog confirm listener that opens SettingsReportActivity with report type 8, the invite
 * creator's UID and the invite ID. It dismisses the dialog only after starting the report screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ReportClickListener2 implements SweetAlertDialog.OnSweetClickListener {
	final InviteDetailsActivity activity;

	ReportClickListener2(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		final Intent intent = new Intent(activity,
				SettingsReportActivity.class);
		intent.putExtra("type", 8);
		intent.putExtra("touid", activity.creatorUid);
		intent.putExtra("iid", activity.inviteId);
		activity.startActivity(intent);
		sweetAlertDialog.dismiss();
	}
}
