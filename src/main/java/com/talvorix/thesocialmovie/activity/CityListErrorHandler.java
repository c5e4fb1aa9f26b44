/*
 * Response handler used only for its failure path: when a request fails, it shows a short toast
 * asking the user to retry. Success and finish do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CityListErrorHandler extends AsyncHttpResponseHandler
{
	
	final MyLocationActivity activity;
	
	CityListErrorHandler(MyLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
    }

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onFinish() {
		
	}

}
