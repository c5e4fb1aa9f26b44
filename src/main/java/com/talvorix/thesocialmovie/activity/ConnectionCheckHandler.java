/*
 * When a request succeeds and the device still reports a network connection, asks the activity to
 * load the nearby list. Failure and finish do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class ConnectionCheckHandler extends AsyncHttpResponseHandler
{
	final NearByDateActivity activity;
	
	ConnectionCheckHandler(NearByDateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		// The response body is never read; only success plus connectivity matters.
		if(Utils.isConnecting(activity))
		{
			activity.requestNearbyList();
		}
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
	{
				
	}

	@Override
	public void onFinish() 
	{
	}

}
