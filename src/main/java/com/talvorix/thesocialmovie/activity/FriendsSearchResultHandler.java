/*
 * Handles the HTTP reply to a friend search. A successful, flagged reply replaces the whole friend
 * list with the results, a failed request shows a retry toast, and onFinish hides loading in every
 * case.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class FriendsSearchResultHandler extends AsyncHttpResponseHandler {
	
	final LivingShareFriendActivity activity;
	
	FriendsSearchResultHandler(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		FriendsObjectList searchResultObj = JsonUtils.fromJson(response, FriendsObjectList.class);
		if (searchResultObj != null && searchResultObj.isFlag()) {
			// Clearing first means a reply with missing or empty data leaves the list empty rather
			// than keeping earlier friends. An unparsable or unflagged reply leaves the list
			// untouched.
			activity.friends.clear();
			if (searchResultObj.getData() != null) {
				activity.friends.addAll(searchResultObj.getData());
			}
			activity.friendAdapter.notifyDataSetChanged();	
		}
	}

}
