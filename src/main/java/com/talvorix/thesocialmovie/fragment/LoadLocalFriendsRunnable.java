/*
 * Reads the current user's friends from the local database on a worker thread and converts each
 * record into the list's item type. It posts the converted items to the fragment's handler and
 * keeps the raw records in localFriends for the later server sync.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

class LoadLocalFriendsRunnable implements Runnable {
	final FriendFragment friendFragment;

	LoadLocalFriendsRunnable(FriendFragment frinetFragment) {
		super();
		friendFragment = frinetFragment;
	}

	@Override
	public void run() {
		friendFragment.localFriends = new ArrayList<UserObject>();
		friendFragment.localFriends.clear();
		friendFragment.localFriends = DBUtil.getInstace(
				friendFragment.getActivity()).searchNewAllFriend(
				UserStateUtil.getInstace(friendFragment.getActivity())
						.getUserInfo().getID());

		// A null result posts message 2, which hides the empty image and shows loading. An empty
		// but non-null list still posts message 1, which shows an empty list.
		if (friendFragment.localFriends != null) {
			List<FriendsObject> stored = new ArrayList<FriendsObject>();
			for (UserObject user : friendFragment.localFriends) {
				FriendsObject friend = new FriendsObject();
				// Database IDs are ints, while list items keep them as strings.
				friend.setID(String.valueOf(user.getID()));
				friend.setLEVEL(user.getLEVEL());
				friend.setLEVELNAME(user.getLEVELNAME());
				friend.setREMARKNAME(user.getREMARKNAME());
				friend.setHEADPIC(user.getHEADPIC());
				friend.setHEADPICTHUMB(user.getHEADPICTHUMB());
				friend.setUSERNAME(user.getUSERNAME());
				friend.setAGE(user.getAGE());
				friend.setDES(user.getDES());
				friend.setLASTCOORD(user.getLASTCOORD());
				friend.setLASTLOGINTIME(user.getLASTLOGINTIME());
				friend.setSEX(user.getSEX());
				stored.add(friend);
			}
			friendFragment.handler.obtainMessage(1, stored).sendToTarget();
		} else
			friendFragment.handler.sendEmptyMessage(2);
	}
}
