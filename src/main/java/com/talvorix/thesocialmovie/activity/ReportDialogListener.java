/*
 * Opens the report screen for one review when the user confirms the dialog. It passes type 5 plus
 * the review's UID and CONTENTID, both turned into strings, and then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ReportDialogListener implements OnSweetClickListener {

	private final ReviewSquareActivity reviewsquareactivity;

	private final int position;

	ReportDialogListener(ReviewSquareActivity reviewsquareactivity1,
			int position) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
		this.position = position;
	}

	@Override
	public void onClick(SweetAlertDialog arg0) {
		Intent intent = new Intent(reviewsquareactivity,
				SettingsReportActivity.class);
		intent.putExtra("type", 5);
		// position is used at click time, so it must still be a valid index into reviewObjects
		// then; the "" + prefix turns each value into a string extra.
		intent.putExtra("touid",
				""
						+ ((ReviewMovieObject) reviewsquareactivity.reviewObjects
								.get(position)).getUID());
		intent.putExtra("cid",
				""
						+ ((ReviewMovieObject) reviewsquareactivity.reviewObjects
								.get(position)).getCONTENTID());
		reviewsquareactivity.startActivity(intent);
		arg0.dismiss();
	}
}
