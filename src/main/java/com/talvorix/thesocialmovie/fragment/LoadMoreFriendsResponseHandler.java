/*
 * Appends the next page of friends after a load-more request. It parses the reply on the callback
 * thread, adds the items, moves the paging cursor, and turns the load-more footer on or off from
 * the server's loadmore flag.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class LoadMoreFriendsResponseHandler extends AsyncHttpResponseHandler {
	final FriendFragment friendFragment;

	LoadMoreFriendsResponseHandler(FriendFragment frinetFragment) {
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
		// Ends the footer's loading state whether the request succeeded or failed.
		friendFragment.listView.stopLoadMore();
		MainActivity activity = (MainActivity) friendFragment.getActivity();
		if (activity != null)
			activity.hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		FriendsObjectList friendsObjectList = JsonUtils.fromJson(
				new String(arg2), FriendsObjectList.class);

		if (friendsObjectList != null && friendsObjectList.isFlag()) {

			List<FriendsObject> tempList = friendsObjectList.getData();
			if (tempList != null && tempList.size() != 0) {
				friendFragment.friends.addAll(tempList);
				friendFragment.adapter.notifyDataSetChanged();

				// The cursor becomes the last item's ID, so a page ending with ID "80" makes the
				// next request send moreid=80. An empty page leaves the cursor unchanged.
				if (tempList.size() != 0)
					friendFragment.lastFriendId = tempList.get(
							tempList.size() - 1).getID();

				friendFragment.listView.smoothScrollByOffset(2);
			}
			// 加载更多设置
			if (friendsObjectList.isLoadmore())
				friendFragment.listView.setPullLoadEnable(true);
			else {
				// With no further pages, the footer stops offering to load more and shows its
				// no-more state.
				friendFragment.listView.setPullLoadEnable(false);
				friendFragment.listView.noMore();
			}
		}
	}
}
