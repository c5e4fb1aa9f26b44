/*
 * Parses the first-page friend list off the UI thread and reconciles it with the local database.
 * It posts list and footer updates to the fragment's handler and sets the paging cursor. When the
 * server reports that no more pages follow, it deletes local friends missing from the reply. It
 * then updates each received friend already stored locally and inserts the rest, tagged with the
 * current user's ID.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

class ParseFriendListRunnable implements Runnable {
	final FriendListResponseHandler responseHandler;
	/**
	 * Raw response bytes, turned into text by new String with the platform default charset.
	 */
	final byte[] responseBody;

	ParseFriendListRunnable(FriendListResponseHandler friendListResponseHandler, byte[] arg2) {
		super();
		responseHandler = friendListResponseHandler;
		responseBody = arg2;
	}

	@Override
	public void run() {
		FriendsObjectList friendsObjectList = JsonUtils.fromJson(
				new String(responseBody), FriendsObjectList.class);

		// A null parse result or a false flag skips every update, so the list, cursor and database
		// stay as they were.
		if (friendsObjectList != null && friendsObjectList.isFlag()) {
			List<UserObject> copyfriends = new ArrayList<UserObject>();
			List<UserObject> updatefriends = new ArrayList<UserObject>();

			List<FriendsObject> friendsObjects = friendsObjectList.getData();
			// the fresh page replaces the list on the UI thread (message 1); the sync below reads it
			List<FriendsObject> friends = responseHandler.friendFragment.friends;
			// With an empty page, the sync below falls back to the fragment's current list, and
			// message 3 shows the empty image.
			if (friendsObjects != null && friendsObjects.size() != 0) {
				friends = friendsObjects;
				responseHandler.friendFragment.handler.obtainMessage(1, friendsObjects).sendToTarget();
				if (friendsObjects.size() != 0)
					responseHandler.friendFragment.lastFriendId = friendsObjects
							.get(friendsObjects.size() - 1).getID();
			} else
				// 数据为空
				responseHandler.friendFragment.handler.sendEmptyMessage(3);

			// 加载更多设置
			if (friendsObjectList.isLoadmore())
				responseHandler.friendFragment.handler.sendEmptyMessage(5);
			else
				responseHandler.friendFragment.handler.sendEmptyMessage(4);

			// only a complete list can tell which local friends were removed
			if (responseHandler.friendFragment.localFriends != null && !friendsObjectList.isLoadmore()) {
				for (UserObject user : responseHandler.friendFragment.localFriends) {
					if (!containsFriendId(friends, user.getID())) {
						// onDestroy closes the database, so a deletion is tried only while it is
						// still open.
						if (DBUtil.getInstace(
								responseHandler.friendFragment.getActivity()) != null
								&& DBUtil.getInstace(
										responseHandler.friendFragment.getActivity())
										.isOpen()) {
							DBUtil.getInstace(
									responseHandler.friendFragment.getActivity())
									.deleteFriendInfo(user.isUser(),
											user.getID());
						}
					}
				}
			}

			// Each friend is stored on its own pass: the two lists hold at most that one record
			// and are cleared afterwards. A friend with a null ID ends the whole loop, and any
			// exception, such as one from a non-numeric ID, silently stops the rest of the sync.
			try {
				for (FriendsObject friend : friends) {
					UserObject user = new UserObject();
					user.setUser(UserStateUtil.getInstace(
							responseHandler.friendFragment.getActivity())
							.getUserInfo().getID());
					user.setID(Integer.parseInt(friend.getID()));
					user.setHEADPIC(friend.getHEADPIC());
					user.setHEADPICTHUMB(friend.getHEADPICTHUMB());
					user.setUSERNAME(friend.getUSERNAME());
					user.setAGE(friend.getAGE());
					user.setDES(friend.getDES());
					user.setLASTCOORD(friend.getLASTCOORD());
					user.setLASTLOGINTIME(friend.getLASTLOGINTIME());
					user.setSEX(friend.getSEX());
					user.setLEVELNAME(friend.getLEVELNAME());
					user.setREMARKNAME(friend.getREMARKNAME());
					user.setLEVEL(friend.getLEVEL());
					user.setISFRIEND("1");

					if (friend.getID() != null) {
						// 判断时新好友还是刷新好友
						if (DBUtil
								.getInstace(
										responseHandler.friendFragment
												.getActivity())
								.searchFriendUserById(
										UserStateUtil
												.getInstace(
														responseHandler.friendFragment
																.getActivity())
												.getUserInfo().getID(),
										Integer.parseInt(friend.getID())) != null)
							updatefriends.add(user);

						else
							copyfriends.add(user);

						DBUtil.getInstace(
								responseHandler.friendFragment.getActivity())
								.updateListNewFriendById(
										Integer.parseInt(friend.getID()),
										updatefriends);

						// 拷贝好友到数据库
						DBUtil.getInstace(
								responseHandler.friendFragment.getActivity())
								.insertListFriend(copyfriends);
						updatefriends.clear();
						copyfriends.clear();

					} else
						return;
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Linear scan that compares numeric IDs and skips null ones. With IDs "3" and "7", id 7 is
	 * found and id 5 is not, so local friend 5 is deleted. A non-numeric ID throws
	 * NumberFormatException outside the sync's try block.
	 */
	private static boolean containsFriendId(List<FriendsObject> friends, int id) {
		for (FriendsObject friend : friends) {
			if (friend.getID() != null && Integer.parseInt(friend.getID()) == id)
				return true;
		}
		return false;
	}
}
