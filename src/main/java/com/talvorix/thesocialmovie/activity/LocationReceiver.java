/*
 * Handles each location fix for MainActivity. It saves the city, coordinates and area in
 * UserStateUtil and reports them through updateLocation. When the activity allows city changes, it
 * also prompts a switch if the located city differs from the stored one.
 */
package com.talvorix.thesocialmovie.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LocationReceiver implements BDLocationListener {
	final MainActivity activity;
    LocationReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        double latitude = bdlocation.getLatitude();
        double longitude = bdlocation.getLongitude();
        String city = bdlocation.getCity();
        String district = bdlocation.getDistrict();

        // A city ending in the fixed one-character suffix loses that character and is saved. A
        // city without the suffix is not saved here but is still used unchanged below.
        if (city != null && !"".equals(city) && city.substring(city.length() - 1, city.length()).equals("\u5E02")) {
            city = city.substring(0, city.length() - 1);
            UserStateUtil.getInstace(activity).saveLocationCityName(city);
        }
        UserStateUtil.getInstace(activity).getUserInfo().setLASTCOORD((new StringBuilder()).append(latitude).append(",").append(longitude).toString());
        // LASTCOORD is always overwritten, but a coordinate of exactly 0.0 keeps the previously
        // saved location, so updateLocation below receives that older stored value.
        if (latitude != 0.0 && longitude != 0.0)
        	UserStateUtil.getInstace(activity).saveLocationTemp((new StringBuilder()).append(latitude).append(",").append(longitude).toString());
        // The literal string "null" counts as missing; if either part is missing, the saved area
        // becomes an empty string.
        if (city != null && !city.equals("null") && district != null && !district.equals("null"))
        	UserStateUtil.getInstace(activity).saveAreaTemp((new StringBuilder()).append(city).append(",").append(district).toString());
        else
        	UserStateUtil.getInstace(activity).saveAreaTemp("");

        activity.updateLocation(String.valueOf(longitude), String.valueOf(latitude), UserStateUtil.getInstace(activity).getAreaTemp(), UserStateUtil.getInstace(activity).getLocationTemp());

        if (activity.canChangeCity && city != null && !"".equals(city)) {
            String cityName = UserStateUtil.getInstace(activity).getCityName();
            if (cityName != null && !"".equals(cityName) && cityName.substring(cityName.length() - 1, cityName.length()).equals("\u5E02"))
                cityName = cityName.substring(0, cityName.length() - 1);
            
            // The stored name is trimmed of the same suffix before comparing; for example,
            // X+suffix stored and X+suffix located both become X, so no prompt appears. An empty
            // stored name never prompts.
            if((!(cityName == null || "".equals(cityName))) && !cityName.equals(city)) {
	            	// The dialog is created once and reused on later fixes, and show is skipped
	            	// while it is visible so repeated fixes do not reopen it.
	            	if (activity.dialog == null) {
	        	    	activity.dialog = new SweetAlertDialog(activity, 3);
	                }
	                activity.promptCitySwitch(city, String.valueOf(longitude), String.valueOf(latitude));
	                if (!activity.dialog.isShowing())
	                    activity.dialog.show();
            }
        }
    }
}
