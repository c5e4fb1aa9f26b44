package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a fresh page of friends off the UI thread, hands it to the activity's handler, which
 * replaces the list and updates the views, then syncs the friends to the local database.
 */
class FriendsSaveTask implements Runnable{

	final RefreshFriendsHandler refreshHandler;
	final byte[] responseBytes;

	FriendsSaveTask(RefreshFriendsHandler refreshHandler,byte[] responseBytes) {
		this.refreshHandler = refreshHandler;
		this.responseBytes = responseBytes;
	}

	@Override
	public void run() {

		String response = new String(responseBytes);
		FriendsObjectList friendsList = JsonUtils.fromJson(response, FriendsObjectList.class);
		if (friendsList != null && friendsList.isFlag()) {
			List<UserObject> deleteUserList = new ArrayList<UserObject>();
			List<UserObject> updateUserList = new ArrayList<UserObject>();
			List<FriendsObject> data = friendsList.getData();
			if (data != null && data.size() != 0) {
				// The list behind the adapter is replaced by the handler on the UI thread, with the
				// view updates, since this runs off the UI thread.
				refreshHandler.activity.handler.obtainMessage(1, data).sendToTarget();
				int size = data.size();
				if (size != 0) {
					refreshHandler.activity.lastMoreId = data.get(size - 1).getID();
				}
			} else {
				refreshHandler.activity.handler.sendEmptyMessage(3);	
			}
			if (friendsList.isLoadmore()) {
				refreshHandler.activity.handler.sendEmptyMessage(5);
			} else {
				refreshHandler.activity.handler.sendEmptyMessage(4);
			}
			List<FriendsObject> friends = data != null && data.size() != 0 ? data : refreshHandler.activity.friends;
			//对比以前查找的好友和新查找出来的好友做比对，将新的用户insert到数据库，id相同的用户update信息，不存在的用户delete掉
			if(refreshHandler.activity.userList != null && !friendsList.isLoadmore()){
				// Stored users are looked up among the fresh friends by ID; a stored user is
				// deleted when no fresh friend has the same ID (only a complete list can tell).
				for (UserObject user : refreshHandler.activity.userList) {
					boolean found = false;
					for (FriendsObject friend : friends) {
						if (String.valueOf(user.getID()).equals(friend.getID())) {
							found = true;
							break;
						}
					}
					if(!found){
						if (DBUtil.getInstace(refreshHandler.activity) != null 
								&& DBUtil.getInstace(refreshHandler.activity).isOpen()) {
							DBUtil.getInstace(refreshHandler.activity).deleteFriendInfo(user.isUser(), user.getID());
						}
					}
				}
			}
			// Any exception ends the database sync silently; the fresh page and the UI messages
			// have already gone to the handler by then.
			try {
				for (FriendsObject friendsObj : friends) {
					UserObject fUserObject = new UserObject();
					fUserObject.setUser(UserStateUtil.getInstace(refreshHandler.activity).getUserInfo().getID());
					fUserObject.setID(Integer.parseInt(friendsObj.getID()));
					fUserObject.setHEADPIC(friendsObj.getHEADPIC());
					fUserObject.setHEADPICTHUMB(friendsObj.getHEADPICTHUMB());
					fUserObject.setUSERNAME(friendsObj.getUSERNAME());
					fUserObject.setAGE(friendsObj.getAGE());
					fUserObject.setDES(friendsObj.getDES());
					fUserObject.setLASTCOORD(friendsObj.getLASTCOORD());
					fUserObject.setLASTLOGINTIME(friendsObj.getLASTLOGINTIME());
					fUserObject.setSEX(friendsObj.getSEX());
					fUserObject.setLEVELNAME(friendsObj.getLEVELNAME());
					fUserObject.setREMARKNAME(friendsObj.getREMARKNAME());
					fUserObject.setLEVEL(friendsObj.getLEVEL());
					fUserObject.setISFRIEND("1");
					
					// A friend with a null ID stops the sync, and friends after it are not
					// written.
					if(friendsObj.getID() != null){
						UserObject user = DBUtil.getInstace(refreshHandler.activity).searchFriendUserById(UserStateUtil.getInstace(refreshHandler.activity).getUserInfo().getID(), Integer.parseInt(friendsObj.getID()));
						// Friends already stored for this user are updated; all others go into
						// deleteUserList, which is passed to the insert call.
						if(user != null){
							updateUserList.add(fUserObject);
						}else{
							deleteUserList.add(fUserObject);	
						}
						DBUtil.getInstace(refreshHandler.activity).updateListNewFriendById(Integer.parseInt(friendsObj.getID()), updateUserList);
						DBUtil.getInstace(refreshHandler.activity).insertListFriend(deleteUserList);
						//清空listUser的内存
						updateUserList.clear();
						// Both lists are cleared on each pass, so each database call carries at
						// most one user.
						deleteUserList.clear();
					}else{
						return;
					}
				}
			}catch (Exception e) {
			}
		} else {
			refreshHandler.activity.handler.sendEmptyMessage(3);
		}
	}

}
