/*
 * Records the outcome of an invite check in the activity's data cache, under "invite_publish_date"
 * followed by the current user's ID (for example "invite_publish_date1024"). A flagged reply
 * stores the parsed object. An unparsable or unflagged reply stores an empty string under the same
 * key. A network failure leaves the cache untouched, and onFinish hides the loading view in every
 * case.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class CheckInviteHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;

	CheckInviteHandler(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers,
						  byte[] responseBody, Throwable error) {

	}

	@Override
	public void onFinish() {

		// 隐藏加载动画
		activity.hideLoading();
	}

	public void onSuccess(
			int statusCode, Header[] headers,
			byte[] responseBody) {



		InvitecheckObject iidobj = JsonUtils.fromJson(new String(responseBody), InvitecheckObject.class);

		if (iidobj != null && iidobj.isFlag()) {

			activity.dataCache.put(
					"invite_publish_date"
							+ String.valueOf(UserStateUtil
							.getInstace(activity)
							.getUserInfo().getID()),
					iidobj);

		} else {

			activity.dataCache.put(
					"invite_publish_date"
							+ String.valueOf(UserStateUtil
							.getInstace(activity)
							.getUserInfo().getID()), "");

		}
	}
}
