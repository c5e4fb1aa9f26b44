/*
 * Handles the reply to saving the chosen city as the user's location. On a flagged reply it marks
 * location as no longer first-time and leaves the screen. When opened from home it simply
 * finishes, first returning the city as a result unless the intent's "from" extra is "cinema".
 * Otherwise it opens MainActivity and finishes. A failed request makes the same MainActivity jump,
 * but only when the activity was not opened from home.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class LocationSaveHandler extends AsyncHttpResponseHandler
{
	final MyLocationActivity activity;
	final String city;
	
	LocationSaveHandler(MyLocationActivity activity, String city)
	{
		this.activity = activity;
		this.city = city;
	}
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		String result=new String(responseBody);
		RegistObject object=JsonUtils.fromJson(result, RegistObject.class);
		// An unflagged or unparsed reply leaves the activity open and shows no message.
		if(object!=null&&object.isFlag())
		{
			UserStateUtil.getInstace(activity).setLocationIsNotFirst();
			if (activity.isFromHome)
			{
				String source = activity.getIntent().getStringExtra("from");
				if(source == null || !"cinema".equals(source)){
					Intent intent = new Intent(activity,MainActivity.class);
					intent.putExtra("city", city);
					activity.setResult(Activity.RESULT_OK,intent);
				}
				activity.finish();
			}
			else
			{
				Intent intent = new Intent(activity,MainActivity.class);
				activity.startActivity(intent);
				// Slide-in animation for MainActivity, applied right after startActivity.
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_hold);
				activity.finish();
			}
			
		}
    }

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (!activity.isFromHome)
		{
			Intent intent = new Intent(activity,MainActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_hold);
			activity.finish();
		}
		
	}

	

}
