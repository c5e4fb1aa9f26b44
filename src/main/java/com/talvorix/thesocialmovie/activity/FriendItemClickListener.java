/*
 * Turns a tap on the friend list into activity.inviteFriend with the row index minus one, so row 1
 * invites friend 0.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分享房间给好友
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final LivingShareFriendActivity activity;
	
	FriendItemClickListener(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表第一项为头部
		activity.inviteFriend(position - 1);
	}

}
