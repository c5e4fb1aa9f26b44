/*
 * Handles the HTTP reply to a full friend-list refresh. On success the body is parsed and saved by
 * FriendsSaveTask on a new thread. A failure shows a toast, and onFinish stops the refresh spinner
 * and hides loading.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RefreshFriendsHandler extends AsyncHttpResponseHandler {
	
	final LivingShareFriendActivity activity;
	
	RefreshFriendsHandler(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "网络请求失败,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		if (activity.refreshLayout != null) {
			activity.refreshLayout.setRefreshing(false);
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Passing this handler gives the task its route back to the activity and its UI handler.
		new Thread(new FriendsSaveTask(RefreshFriendsHandler.this,responseBody)).start();
	}

}
