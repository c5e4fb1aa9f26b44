/*
 * Only dismisses the clicked dialog; onClick never uses the stored review-square activity, so
 * closing the dialog has no other effect.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ReviewDismissDialogListener implements OnSweetClickListener {

	private final ReviewSquareActivity reviewsquareactivity;

	ReviewDismissDialogListener(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onClick(SweetAlertDialog sweetalertdialog) {
		sweetalertdialog.dismiss();
	}
}
