/*
 * Handles a tap on the located city by comparing it with the city shown. If no located city is
 * stored, it shows a permission hint toast. A mismatch opens a change dialog with the stored
 * coordinates, and a match goes straight to checkAndPublish.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.UserStateUtil;

class LocationCityClickListener implements View.OnClickListener
{
	final NearByDateActivity activity;
	
	LocationCityClickListener(NearByDateActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v)
	{
		String realCity=UserStateUtil.getInstace(activity).getLocationCityName();
		if(realCity==null||realCity.equals(""))
		{
			Toast.makeText(activity, "获取定位城市失败，请检查您的定位权限", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!realCity.equals(activity.tvCity.getText().toString()))
		{
			String locations = UserStateUtil.getInstace(activity).getLocationTemp();
			if (locations == null || locations.equals(""))
			{
				return;
			}
			// The stored string is split on commas, so "39.9,116.4" gives "39.9" then "116.4",
			// passed in that order.
			String[] ss = locations.split(",");
			if (ss != null && ss.length > 0)
			{
				activity.showCityChangeDialog(realCity, ss[0], ss[1]);
			}
		}
		else
		{
			activity.checkAndPublish();
		}
	}
}
