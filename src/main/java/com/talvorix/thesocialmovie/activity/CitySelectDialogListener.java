/*
 * Confirms a city change from a dialog. It closes the dialog, shows the chosen city, saves it with
 * an empty area and looks it up by name. It then sends the captured coordinates together with the
 * area and location strings read from user state.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class CitySelectDialogListener implements SweetAlertDialog.OnSweetClickListener
{
	final NearByDateActivity activity;
	final String city;
	final String longitude;
	final String latitude;
	
	CitySelectDialogListener(NearByDateActivity activity, String city, String longitude, String latitude)
	{
		this.activity = activity;
		this.city = city;
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog)
	{
		sweetAlertDialog.dismiss();
		activity.tvCity.setText(city);
		UserStateUtil.getInstace(activity).saveCity(city, "");
		activity.requestCityByName(city);
		activity.updateLocation(longitude, latitude, UserStateUtil.getInstace(activity).getAreaTemp(),UserStateUtil.getInstace(activity).getLocationTemp());
	}
}
