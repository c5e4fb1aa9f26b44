package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ReportClickListener4 implements SweetAlertDialog.OnSweetClickListener {
	final SquareDetailsActivity activity;
	final int position;

	ReportClickListener4(SquareDetailsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(SweetAlertDialog arg0) {
		Intent intent = new Intent(activity, SettingsReportActivity.class);
		intent.putExtra("type", 6);
		// This reads the page's comment list, so the position must still be valid when the dialog
		// is confirmed.
		intent.putExtra("touid",
				activity.comments.get(position).getUID() + "");
		intent.putExtra("replyid",
				activity.comments.get(position).getARID() + "");
		activity.startActivityForResult(intent, 0);
		// The dialog is closed only after the report screen has been started.
		arg0.dismiss();
	}
}
