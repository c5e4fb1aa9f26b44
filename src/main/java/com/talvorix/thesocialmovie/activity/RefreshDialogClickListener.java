/*
 * Dialog confirm handler that closes the dialog and then calls the activity's checkAndPublish, the
 * same step LocationCityClickListener takes when the cities match.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RefreshDialogClickListener implements SweetAlertDialog.OnSweetClickListener
{
	final NearByDateActivity activity;
	
	RefreshDialogClickListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog)
	{
		sweetAlertDialog.dismiss();
		activity.checkAndPublish();
	}

}
