/*
 * Response handler that ignores the reply body and outcome; it only hides the loading view and
 * clears the activity's busy flag once the request finishes, on success or failure.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SilentResponseHandler extends AsyncHttpResponseHandler {

	final FriendsInviteActivity activity;
	
	SilentResponseHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

	}
}
