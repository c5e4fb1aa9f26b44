/*
 * Handles a tap on a friend row's avatar by casting the adapter's context to MovieWantsActivity
 * and asking it to open the user info for this row's position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.MovieWantsActivity;

class FriendClickListener2 implements View.OnClickListener {

	final int position;

	final FriendsAdapter3 adapter;
	FriendClickListener2(FriendsAdapter3 adapter, int position){
		this.adapter = adapter;
		this.position = position;

	}
	@Override
	public void onClick(View v) {
			((MovieWantsActivity) adapter.context).openUserInfo(position);
	}


}
