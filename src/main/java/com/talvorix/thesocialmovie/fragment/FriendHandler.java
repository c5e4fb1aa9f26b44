/*
 * Applies view updates for the worker threads that load or parse friends, running on the handler's
 * thread. It replaces the list contents, shows or hides the empty image, shows the loading
 * indicator, and switches the list's load-more footer.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendsObject;

import java.util.List;

// 1: 有数据 (obj: the friends that replace the list), 2: 本地无数据, 3: 数据为空, 4: 没有更多, 5: 可加载更多
class FriendHandler extends Handler {
	final FriendFragment friendFragment;

	FriendHandler(FriendFragment friendFragmen) {
		super();
		friendFragment = friendFragmen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Clearing and refilling keeps the list object the adapter holds, so
			// notifyDataSetChanged redraws the new rows.
			friendFragment.friends.clear();
			friendFragment.friends.addAll((List<FriendsObject>) msg.obj);
			friendFragment.adapter.notifyDataSetChanged();
			friendFragment.listView.setVisibility(View.VISIBLE);
			friendFragment.emptyView.setVisibility(View.GONE);
			break;
		case 2:
			friendFragment.emptyView.setVisibility(View.GONE);
			((MainActivity) friendFragment.getActivity()).showLoading();
			break;
		case 3:
			friendFragment.emptyView.setVisibility(View.VISIBLE);
			break;
		case 4:
			friendFragment.listView.setPullLoadEnable(false);
			friendFragment.listView.noMore();
			break;
		case 5:
			friendFragment.listView.setPullLoadEnable(true);
			break;
		}
	}
}
