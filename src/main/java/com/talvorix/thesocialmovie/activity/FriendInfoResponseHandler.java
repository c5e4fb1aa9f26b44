/*
 * Receives a friend's profile for ChatActivity, parses it into FriendsDetailstList and hands it to
 * FriendInfoSaveTask on a new thread. That task both updates the chat screen and stores the
 * profile locally. A null parse is still passed on, and the task then ignores it. A network
 * failure only shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class FriendInfoResponseHandler extends AsyncHttpResponseHandler {
	final ChatActivity activity;

	FriendInfoResponseHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] headers, byte[] arg2) {
		final FriendsDetailstList friendsList = (FriendsDetailstList) JsonUtils
				.fromJson(new String(arg2), FriendsDetailstList.class);
		new Thread(new FriendInfoSaveTask(this, friendsList)).start();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}
}
