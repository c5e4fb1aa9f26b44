/*
 * Receives the first-page friend list. On success it hands the body to a worker thread for parsing
 * and database sync, on failure it shows a toast, and on finish it stops the refresh spinner and
 * loading indicator.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;

import org.apache.http.Header;

class FriendListResponseHandler extends AsyncHttpResponseHandler {
	final FriendFragment friendFragment;

	FriendListResponseHandler(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(friendFragment.getActivity(), "网络请求失败,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// onFinish can run while the worker thread is still parsing, and the null checks cover a
		// fragment whose views or activity are gone.
		if (friendFragment.refreshLayout != null)
			friendFragment.refreshLayout.setRefreshing(false);
		if (friendFragment.getActivity() != null)
			((MainActivity) friendFragment.getActivity()).hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
		Thread thread = new Thread(new ParseFriendListRunnable(this, arg2));
		thread.start();
	}
}
