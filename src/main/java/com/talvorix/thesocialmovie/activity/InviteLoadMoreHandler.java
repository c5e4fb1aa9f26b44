/*
 * Handles a load-more request for the invite list. A flagged response is appended through
 * appendInviteList, a failed request shows a retry toast, and the list's load-more state is
 * stopped in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InviteListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteLoadMoreHandler extends AsyncHttpResponseHandler
{
	final NearByDateActivity activity;
	
	InviteLoadMoreHandler(NearByDateActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onFinish()
	{	
		activity.listView.stopLoadMore();
	}
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
	{
		String result=new String(responseBody);
		InviteListObject object=JsonUtils.fromJson(result, InviteListObject.class);
		// An unparsed or unflagged response adds nothing and shows no message.
		if(object!=null&&object.isFlag())
		{
			activity.appendInviteList(object);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
	{
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();	
	}
}
