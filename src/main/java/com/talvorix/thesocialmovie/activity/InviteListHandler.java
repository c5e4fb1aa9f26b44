/*
 * Handles the invite list response: the parsed object goes to renderInviteList, while a failed
 * request shows the empty view and a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InviteListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteListHandler extends AsyncHttpResponseHandler
{
    final NearByDateActivity activity;
	
	InviteListHandler(NearByDateActivity activity)
	{
		this.activity	= activity;
	}
	@Override
	public void onFinish()
	{	
		// The pull-to-refresh spinner stops after success or failure alike.
		activity.swipeRefresh.setRefreshing(false);
	}
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
	{	
		String result=new String(responseBody);
		InviteListObject object=JsonUtils.fromJson(result, InviteListObject.class);
		// Passed on without any null or flag check here.
		activity.renderInviteList(object);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
	{
		activity.showEmptyView();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();	
	}
}
