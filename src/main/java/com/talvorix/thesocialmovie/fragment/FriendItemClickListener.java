/*
 * Opens the chat screen for a tapped friend.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendFragment friendFragment;

	FriendItemClickListener(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> vadapterView, View view, int arg2,
			long arg3) {
		// Row positions run one ahead of friends indices, so position 3 opens friends.get(2).
		friendFragment.openChat(arg2 - 1);
	}
}
