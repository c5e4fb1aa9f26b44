/*
 * Parses a city search response and, when its flag is set and it lists at least one city, stores
 * the first entry's DATAID as the activity's cityId. A failed request or an empty result leaves
 * cityId unchanged.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CityObjectBaidu;
import com.talvorix.thesocialmovie.pojo.CityObjectListBaidu;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class CityIdHandler extends AsyncHttpResponseHandler
{
	
	final MyLocationActivity activity;
	
	CityIdHandler(MyLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// The body is decoded with the platform default charset.
		String result=new String(responseBody);
		CityObjectListBaidu object=JsonUtils.fromJson(result, CityObjectListBaidu.class);
		if(object!=null&&object.isFlag())
		{
			List<CityObjectBaidu> cityids=object.getData();
			if(cityids!=null&&cityids.size()!=0)
			{
				// Only the first match is used, so a list of three cities yields the id of element
				// 0.
				activity.cityId=cityids.get(0).getDATAID();
			}
			if(cityids!=null)
			{
				// The list is cleared once the id has been copied out.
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
