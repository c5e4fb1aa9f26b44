/*
 * On click, saves the activity's current cityName, with an empty area, and its cityId as the
 * user's city, then uploads cityName as the current location.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.utils.UserStateUtil;

class ConfirmCityClickListener implements View.OnClickListener
{
	final MyLocationActivity activity;
	
	ConfirmCityClickListener(MyLocationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		UserStateUtil.getInstace(activity).saveCity(activity.cityName, "");
		UserStateUtil.getInstace(activity).saveCityID(activity.cityId);
		activity.uploadCurrentLocation(activity.cityName);
	}
}
