/*
 * Fetches a friend's profile for SecretaryInfo. On a flagged success, the parsed user replaces the
 * activity's user, is shown on screen, and is written to the local database. Failures are dropped
 * silently, and the loading indicator is hidden on both start and finish.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class FriendDetailsHandler extends AsyncHttpResponseHandler {

	private final SecretaryInfo secretaryinfo;

	FriendDetailsHandler(SecretaryInfo secretaryinfo) {
		super();
		this.secretaryinfo = secretaryinfo;
	}

	@Override
	public void onStart() {
		secretaryinfo.hideLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String entity = new String (arg2);
		FriendsDetailstList friendsdetailstlist = (FriendsDetailstList) JsonUtils
				.fromJson(entity, FriendsDetailstList.class);
		if (null!=friendsdetailstlist  && friendsdetailstlist .isFlag()==true) {
			secretaryinfo.user=friendsdetailstlist.getUser();
			secretaryinfo.showUser();
			// The lookup uses the ID of the freshly received user, so repeated fetches update one
			// row instead of inserting duplicates.
			UserObject userobject=DBUtil.getInstace(secretaryinfo).searchUserById(secretaryinfo.user.getID());
			if (userobject==null) {
				// 保存个人信息
				DBUtil.getInstace(secretaryinfo).insertUser(secretaryinfo.user);
			}else {
				DBUtil.getInstace(secretaryinfo).updateUserById(userobject.getID(), secretaryinfo.user);
			}
		} 
	}

	@Override
	public void onFinish() {
		secretaryinfo.hideLoading();
		super.onFinish();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

}
