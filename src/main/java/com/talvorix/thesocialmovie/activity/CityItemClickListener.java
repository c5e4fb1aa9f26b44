/*
 * For a tapped city row whose isTitle is 0, saves its WPWID and name as the user's city and
 * uploads the name as the current location.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.City;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final MyLocationActivity activity;
	
	CityItemClickListener(MyLocationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position minus one indexes cities, so list position 1 reads element 0; other isTitle
		// values are ignored.
		int type = activity.cities.get(position - 1).getIsTitle();
		switch (type)
		{
		case 0:
			UserStateUtil.getInstace(activity).saveCityID(activity.cities.get(position-1).getWPWID());
			UserStateUtil.getInstace(activity).saveCity(activity.cities.get(position-1).getNAME(), "");
			activity.uploadCurrentLocation(activity.cities.get(position-1).getNAME());
			break;

		default:
			break;
		}
	}
}
