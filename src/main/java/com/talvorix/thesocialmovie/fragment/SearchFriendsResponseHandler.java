/*
 * Shows friend search results. A successful reply replaces the fragment's list with the matches, a
 * failed request shows a toast, and finishing hides the loading indicator.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SearchFriendsResponseHandler extends AsyncHttpResponseHandler {
	final FriendFragment friendFragment;

	SearchFriendsResponseHandler(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(friendFragment.getActivity(), "当前网络不给力,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		if (friendFragment.getActivity() != null)
			((MainActivity) friendFragment.getActivity()).hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		FriendsObjectList friendsObjectList = JsonUtils.fromJson(new String(
				arg2), FriendsObjectList.class);
		// An unparsable body or a false flag leaves the current list untouched, and a successful
		// reply with null data empties it. The paging cursor is not changed.
		if (friendsObjectList != null && friendsObjectList.isFlag()) {
			friendFragment.friends.clear();
			if (friendsObjectList.getData() != null)
				friendFragment.friends.addAll(friendsObjectList.getData());
			friendFragment.adapter.notifyDataSetChanged();
		}
	}
}
