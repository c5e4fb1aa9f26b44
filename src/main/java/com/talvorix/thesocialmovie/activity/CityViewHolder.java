/*
 * Holds a city row's TextViews and its layout type, which is -1 until the adapter sets it.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.TextView;

public final class CityViewHolder {

	final CityListAdapter adapter;
	int type;
	TextView titleView;
	TextView nameView;
	
	public CityViewHolder(CityListAdapter pAdapter)
	{
		adapter = pAdapter;
		type = -1;
	}
	
}
