/*
 * Dialog button listener that only dismisses the SweetAlertDialog that was clicked; the stored
 * activity reference is never read.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissClickListener2 implements OnSweetClickListener {
	final GroupTopicDetailActivity activity;
	DismissClickListener2(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
