/*
 * Handles the city list response. On a flagged result it rebuilds the activity's titles and
 * cities, attaches a fresh CityListAdapter with fast scrolling, registers the listeners and caches
 * the parsed object. Otherwise it shows the server's message or a retry toast. The loading
 * indicator is hidden after success and failure alike.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CityObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CityListHandler extends AsyncHttpResponseHandler
{
	
	final MyLocationActivity activity;
	
	CityListHandler(MyLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		
		String result=new String(responseBody);
		CityObjectList object=JsonUtils.fromJson(result, CityObjectList.class);
		if(object!=null)
		{
			
			if(object.isFlag())
			{
				// Both lists are cleared before fillCities, so a repeated response does not
				// duplicate entries.
				activity.cityTitles.clear();
				activity.cities.clear();
				activity.fillCities(object);
				
				activity.adapter = new CityListAdapter(activity, activity, activity.cities);
				activity.indexableListView.setAdapter(activity.adapter);
				activity.indexableListView.setFastScrollEnabled(true);
				activity.setListeners();
				
				MyLocationActivity.cache.put("LocationCitys",object);
			}
			else
			{
				// A parsed but unflagged response shows the server's own msg text.
				Toast.makeText(activity, object.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		}
    }

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		
	}

}
