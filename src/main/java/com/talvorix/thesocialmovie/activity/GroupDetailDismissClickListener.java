/*
 * Click listener for a SweetAlertDialog button that dismisses the dialog passed to onClick and
 * takes no further action on the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class GroupDetailDismissClickListener implements SweetAlertDialog.OnSweetClickListener{

	final GroupDetailActivity activity;

	GroupDetailDismissClickListener(GroupDetailActivity activity) {
		this.activity = activity;
    }
    
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
    
}
