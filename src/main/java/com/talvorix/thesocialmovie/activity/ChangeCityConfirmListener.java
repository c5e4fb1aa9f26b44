/*
 * Confirm handler for a city-change dialog: it closes the dialog, stores the chosen city name with
 * an empty city id, tells the activity the city changed, then passes both the new and the
 * previously stored area and location to the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

/**
 * 选择新城市
 */
class ChangeCityConfirmListener implements OnSweetClickListener {
	final MainActivity activity;
	final String cityName;
	final String area;
	final String location;
	ChangeCityConfirmListener(MainActivity activity, String cityName, String area, String location) {
		this.activity = activity;
		this.cityName = cityName;
		this.area = area;
		this.location = location;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		// 记录当前城市名，城市id置空
		UserStateUtil.getInstace(activity).saveCity(cityName,"");
		activity.notifyCityChanged(cityName);
		// The first pair comes from the constructor and the second from the temporary values
		// already saved in UserStateUtil.
		activity.updateLocation(area,location,UserStateUtil.getInstace(activity).getAreaTemp(),UserStateUtil.getInstace(activity).getLocationTemp());
	}
}
