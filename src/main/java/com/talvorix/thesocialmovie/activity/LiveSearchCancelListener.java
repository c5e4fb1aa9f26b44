/*
 * Dialog button handler for the live search screen that only dismisses the dialog it is attached
 * to and takes no other action.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveSearchCancelListener implements SweetAlertDialog.OnSweetClickListener{
	final LiveSearchActivity activity;
	LiveSearchCancelListener(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
	
}
