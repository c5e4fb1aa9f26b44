/*
 * Handles the reply to a third-party friend sync: a successful flag goes on to load the
 * third-party friend list, and a failed request or a false flag shows the header image with a
 * retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ThirdPartySyncHandler extends AsyncHttpResponseHandler {

	final FriendsInviteActivity activity;
	
	ThirdPartySyncHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.headerImage.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "同步第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// busy and loading are reset on every outcome, including a failed request.
		activity.hideLoading();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		// Only the flag of the parsed RegistObject is used; a null parse result takes the failure
		// branch.
		final RegistObject object = JsonUtils.fromJson(result,
				RegistObject.class);
		if (object != null && object.isFlag()) {
			activity.loadThirdPartyFriends();
		} else {
			activity.headerImage.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "同步第三方好友失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

}
