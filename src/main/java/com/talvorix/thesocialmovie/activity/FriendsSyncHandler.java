/*
 * Handles the reply to syncing third-party friends for the invite screen. A successful flag
 * triggers loading of the third-party friend list, while a failed request or a false flag shows
 * the same retry toast. onFinish hides loading and clears busy after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class FriendsSyncHandler extends AsyncHttpResponseHandler {

	final FriendsInviteActivity activity;
	
	FriendsSyncHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "同步第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		RegistObject registObject = JsonUtils.fromJson(
				result, RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			activity.loadThirdPartyFriends();
		} else {
			Toast.makeText(activity, "同步第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

}
