/*
 * Reads a city search response and, when it is flagged and lists at least one city, saves the
 * first entry's DATAID as the user's city id. Failure and empty lists change nothing.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CityObjectBaidu;
import com.talvorix.thesocialmovie.pojo.CityObjectListBaidu;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import java.util.List;

import org.apache.http.Header;

class NearByCityIdHandler extends AsyncHttpResponseHandler
{
	
	final NearByDateActivity activity;
	
	NearByCityIdHandler(NearByDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		String result=new String(responseBody);
		CityObjectListBaidu object=JsonUtils.fromJson(result, CityObjectListBaidu.class);
		if(object!=null&&object.isFlag())
		{
			List<CityObjectBaidu> cityids=object.getData();
			if(cityids!=null&&cityids.size()!=0)
			{
				// Saved straight to user state, unlike CityIdHandler, which only sets a field on
				// its activity.
				UserStateUtil.getInstace(activity).saveCityID(cityids.get(0).getDATAID());
			}
			if(cityids!=null)
			{
				cityids.clear();
			}
		}
		
		
    }

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
				
	}

	@Override
	public void onFinish() {
	}

}
