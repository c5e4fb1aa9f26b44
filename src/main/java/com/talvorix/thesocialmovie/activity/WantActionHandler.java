/*
 * Handles a change to the user's want list in UserWantActivity: onStart turns the refresh spinner
 * on, and a flagged response calls fetchFirstPage to reload the list.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class WantActionHandler extends AsyncHttpResponseHandler {
	final UserWantActivity activity;

	WantActionHandler(UserWantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode,  Header[] headers, byte[] responseBody,
						  Throwable error) {
		activity.refreshLayout.setRefreshing(false);
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {
		activity.refreshLayout.setRefreshing(true);
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode,  Header[] headers, byte[] responseBody) {
		RegistObject result = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
		// The spinner is turned off here only when parsing fails or the flag is false; on success
		// it is left on, and onFinish does nothing.
		if(result!=null && result.isFlag()){
			activity.fetchFirstPage();
		} else {
			activity.refreshLayout.setRefreshing(false);
		}
	}

}
