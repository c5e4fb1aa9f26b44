package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

/**
 * Button listener for a SweetAlertDialog whose only effect is closing the dialog it is attached
 * to.
 */
class DismissClickListener4 implements SweetAlertDialog.OnSweetClickListener {
	final LivingHallActivity activity;
	DismissClickListener4(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {

		dialog.dismiss();
	}
}
