/*
 * Records which friend was long-pressed.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FriendFragment friendFragment;

	FriendItemLongClickListener(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		// Shifted by one like the tap listener. Returning false leaves the press unconsumed, so
		// the registered context menu still opens.
		friendFragment.selectedPosition = arg2 - 1;
		return false;
	}
}
