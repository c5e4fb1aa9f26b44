/*
 * Handles the server reply to a friend deletion. When the flag is true, it drops the friend from
 * the local database and reloads the list from the network; a failed request only shows a toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class FriendDeleteResponseHandler extends AsyncHttpResponseHandler {
	final FriendFragment friendFragment;

	FriendDeleteResponseHandler(FriendFragment frinetFragment) {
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
		// The fragment may be detached by the time the request ends, so the loading indicator is
		// hidden only while an activity is attached.
		if (friendFragment.getActivity() != null)
			((MainActivity) friendFragment.getActivity()).hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		RegistObject deleteResultObject = JsonUtils.fromJson(
				new String(arg2), RegistObject.class);
		// An unparsable body gives null, and a false flag leaves local data as it is. The friend
		// to delete comes from selectedFriendId, which confirmDeleteFriend sets.
		if (deleteResultObject != null && deleteResultObject.isFlag()) {
			// 从本地数据库删除好友
			DBUtil.getInstace(friendFragment.getActivity())
					.deleteFriendInfo(
							UserStateUtil.getInstace(
									friendFragment.getActivity())
									.getUserInfo().getID(),
							friendFragment.selectedFriendId);
			friendFragment.loadFriends();
		}
	}
}
