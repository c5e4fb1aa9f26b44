/*
 * Caches the user's invite-check result under a key made of "invite_publish_date" and the user's
 * ID. It stores the parsed object when the reply is flagged and its invitecheck is present, and an
 * empty string otherwise. The loading indicator is hidden when the request finishes.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class InviteCheckHandler extends AsyncHttpResponseHandler
{
	final MyInviteApply activity;
	
	InviteCheckHandler(MyInviteApply activity)
	{
		this.activity = activity;
	}
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String result=new String(responseBody);
		InvitecheckObject object=JsonUtils.fromJson(result, InvitecheckObject.class);
		if(object!=null&&object.isFlag()&&object.getInvitecheck()!=null)
		{
			// For example, a user ID of 42 gives the key invite_publish_date42.
			activity.cache.put("invite_publish_date"+UserStateUtil.getInstace(activity).getUserInfo().getID(),object);
			
		}
		else
		{
			//没有数据就置空操作
			activity.cache.put("invite_publish_date"+UserStateUtil.getInstace(activity).getUserInfo().getID(),"");
		}
		
    }

	/**
	 * On failure the cache keeps whatever it held before.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		
	}
}
