/*
 * Caches the invite-check result for the current user under "invite_publish_date" plus the user's
 * ID. It stores the parsed object when the reply is flagged, and an empty string otherwise.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class NearByInviteCheckHandler extends AsyncHttpResponseHandler
{
	final NearByDateActivity activity;
	
	NearByInviteCheckHandler(NearByDateActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String result=new String(responseBody);
		InvitecheckObject object=JsonUtils.fromJson(result, InvitecheckObject.class);
		// Unlike InviteCheckHandler, a flagged reply is cached even when its invitecheck is null.
		if(object!=null&&object.isFlag())
		{
			activity.cache.put("invite_publish_date"+UserStateUtil.getInstace(activity).getUserInfo().getID(),object);
		}
		else
		{
			//没有数据就置空操作
			activity.cache.put("invite_publish_date"+UserStateUtil.getInstace(activity).getUserInfo().getID(),"");
		}

		
    }

	/**
	 * A failed request leaves the cached value untouched, and finish hides no loading view.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public void onFinish() {
		
	}

}
