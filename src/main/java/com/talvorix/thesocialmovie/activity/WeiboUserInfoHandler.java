/*
 * Handles the Weibo user-info response. A parsed UserInfoWeibo is stored on the activity, and its
 * id and name are saved through WeiboPreferenceUtil as the Sina uid and nickname. The same id and
 * name, with type 1, go to the activity's handler under the keys its code-3 branch reads to bind
 * the account. An unparseable body leaves weiboUserInfo null and sends nothing, a network failure
 * is silent, and onFinish clears likeBusy either way.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	WeiboUserInfoHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onFinish() {
		activity.likeBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {

		String result = new String(responseBody);

		activity.weiboUserInfo = JsonUtils.fromJson(result,
				UserInfoWeibo.class);

		if (activity.weiboUserInfo != null) {
			
			// Concatenating with "" stores the id as text; for example, an id of 123 is saved as
			// "123".
			WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_UID,
					"" + activity.weiboUserInfo.getId());
			
			WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK,
					activity.weiboUserInfo.getName());

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_id", "" + activity.weiboUserInfo.getId());
			bundle.putString("weibo_name", activity.weiboUserInfo.getName());
			bundle.putInt("weibo_type", 1);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			msg.what = 3;

		}
	}

}
