/*
 * Loads the third-party friend list for the invite screen. A successful reply hides the header
 * image and hands the list to showThirdPartyFriends, while a failed request or a false flag shows
 * the header image and a retry toast. onFinish hides loading and clears busy after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ThirdPartyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ThirdPartyFriendsHandler extends AsyncHttpResponseHandler {

	final FriendsInviteActivity activity;
	
	ThirdPartyFriendsHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.headerImage.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "获取第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		// A null parse result takes the same branch as a false flag.
		final ThirdPartyObjectList object = (ThirdPartyObjectList) JsonUtils
				.fromJson(result, ThirdPartyObjectList.class);
		if (object != null && object.isFlag()) {
			// The header image is hidden only when a list was parsed successfully.
			activity.headerImage.setVisibility(View.GONE);
			activity.showThirdPartyFriends(object);
		} else {
			activity.headerImage.setVisibility(View.VISIBLE);
			activity.hideLoading();
			Toast.makeText(activity, "获取第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
