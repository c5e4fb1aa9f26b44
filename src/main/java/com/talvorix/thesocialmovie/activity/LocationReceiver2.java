/*
 * Receives a location fix and writes it into the activity and stored user state. This covers the
 * coordinates, the located city name, an area string and, unless the activity was opened from
 * home, the saved city. Along the way it starts a city search by name, updates the header text and
 * uploads the location details.
 */
package com.talvorix.thesocialmovie.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class LocationReceiver2 implements BDLocationListener
{
	final MyLocationActivity activity;
	
	LocationReceiver2(MyLocationActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation(BDLocation location)
	{
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		UserStateUtil.getInstace(activity).getUserInfo().setLASTCOORD(activity.latitude+","+activity.longitude);
		
		// A zero latitude or longitude is not saved as the temporary location, though LASTCOORD
		// above is set either way.
		if(activity.latitude!=0&&activity.longitude!=0)
		{
			UserStateUtil.getInstace(activity).saveLocationTemp(activity.latitude+","+activity.longitude);
		}
		
		String cityname=location.getCity();
		String areaname=location.getDistrict();

		if(cityname!=null&&!"".equals(cityname))
		{
			
			// A name ending in "市" updates cityName with the suffix removed. For example,
			// "北京市" becomes "北京"; other names are used as they are. Then the city search runs.
			if(cityname.substring((cityname.length()-1), cityname.length()).equals("市"))
			{
				activity.cityName=cityname.substring(0, cityname.length()-1);
			}
			else
			{
				activity.cityName=cityname;
			}
			UserStateUtil.getInstace(activity).saveLocationCityName(activity.cityName);
			activity.searchCityByName();
		}
		
		if(cityname!=null&&!"".equals(cityname)){
			
			// This shows activity.cityName as set above.
			activity.headerText.setText(activity.cityName);
			activity.jumpingBeans.stopJumping();
		}

		// The area is saved as the raw city name, with any suffix kept, plus "," and the district.
		// If either part is null or the text "null", an empty string is saved instead.
		if(cityname!=null&&!cityname.equals("null")&&areaname!=null&&!areaname.equals("null"))
		{
			UserStateUtil.getInstace(activity).saveAreaTemp(cityname+","+areaname);
		}else{
			UserStateUtil.getInstace(activity).saveAreaTemp("");
		}

		// Reads the area and location back from user state, so a zero fix sends whatever location
		// was stored earlier.
		activity.uploadLocationDetails(""+activity.longitude, ""+activity.latitude, UserStateUtil.getInstace(activity).getAreaTemp(),UserStateUtil.getInstace(activity).getLocationTemp());
		
		if(cityname!=null&&areaname!=null)
		{
			// The saved city uses the trimmed cityName and is skipped when the activity was opened
			// from home.
			if(!activity.isFromHome)
			{
				UserStateUtil.getInstace(activity).saveCity(activity.cityName, areaname);
			}
		}
		
		
	}

	

}
