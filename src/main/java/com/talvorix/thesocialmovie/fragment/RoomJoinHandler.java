/*
 * Handles the reply to a join request for the room at a fixed index in FragementLive.roomList. A
 * parsed reply with its flag set and a non-empty play URL refreshes the room list. It then starts
 * the living screen with the reply's play URL, plus that room's name, group id, id, status, owner
 * and chat type, and the isVip flag and chat type given at construction. Finally it clears the
 * password input. A reply with the flag unset toasts the server's msg.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RoomJoinHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;
	final int index;
	final Boolean isVip;
	final int chatType;

	RoomJoinHandler(FragementLive fragmentLive, int index, Boolean isVip, int chatType) {
		this.fragment = fragmentLive;
		this.index = index;
		this.isVip = isVip;
		this.chatType = chatType;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
						  Throwable error) {
		Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		fragment.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.passwordLayout.setVisibility(View.GONE);
		fragment.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		JoinRoomObject liveObject = JsonUtils.fromJson(new String(response),
				JoinRoomObject.class);
		if (liveObject != null) {
			if (liveObject.getFlag()) {
				if (liveObject.getPlayurl() != null
						&& !liveObject.getPlayurl().equals("")) {
					fragment.refreshRoomList();
					// Room data is read by index after refreshRoomList has been called, so index
					// must still refer to the joined room at that point. Two chat types go in: the
					// constructor's chatType and the room's own CHATTYPE.
					fragment.startLivingActivity(liveObject
							.getPlayurl(), fragment.roomList
							.get(index).getNAME(), fragment.roomList
							.get(index).getGROUPID(), fragment.roomList
							.get(index).getID(), fragment.roomList
							.get(index).getSTATUS(), fragment.roomList
							.get(index).getOWNER(), isVip, chatType, fragment.roomList.get(index).getCHATTYPE());
					fragment.passwordInput.setText("");
				}
			} else {
				Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
