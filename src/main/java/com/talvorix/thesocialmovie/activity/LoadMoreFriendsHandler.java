/*
 * Handles the HTTP reply for the next page of friends. New entries are appended, the last entry's
 * ID is kept in lastMoreId, and the reply's load-more flag turns pull-to-load on or off.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class LoadMoreFriendsHandler extends AsyncHttpResponseHandler {
	
	final LivingShareFriendActivity activity;
	
	LoadMoreFriendsHandler(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs after either success or failure, so the load-more spinner and the loading view are
	 * cleared in both cases.
	 */
	@Override
	public void onFinish() {
		activity.friendListView.stopLoadMore();
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		FriendsObjectList friendsList = JsonUtils.fromJson(response, FriendsObjectList.class);
		if (friendsList != null && friendsList.isFlag()) {
			List<FriendsObject> data = friendsList.getData();
			if (data != null && data.size() != 0) {
				activity.friends.addAll(data);
				activity.friendAdapter.notifyDataSetChanged();
				int size = data.size();
				if (size != 0) {
					// For a page of 20 friends, lastMoreId becomes the ID of data.get(19), the
					// last one.
					activity.lastMoreId = data.get(size - 1).getID();
				}
			}
			if (friendsList.isLoadmore()) {
				activity.friendListView.setPullLoadEnable(true);
			} else {
				// Only the server's load-more flag ends paging; an empty page on its own leaves
				// pull-to-load as it was.
				activity.friendListView.setPullLoadEnable(false);
				activity.friendListView.noMore();
			}
		}
	}

}
