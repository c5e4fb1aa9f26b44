/*
 * Handles the server reply to a room request from FragementLive, with joinRequest choosing between
 * two outcomes. For a join, the room at selectedPosition decides the next step. An encrypted room
 * reveals the password layout. Otherwise the chat SDK joins the room's group id as a chat room,
 * and ChatRoomJoinCallback reports back with this handler's vipFlag. For a non-join request, the
 * room info layout is hidden and the room list is refreshed.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RoomEnterHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;
	final Boolean joinRequest;
	final int vipFlag;

	RoomEnterHandler(FragementLive fragmentLive, Boolean joinRequest,
			int vipFlag) {
		this.fragment = fragmentLive;
		this.joinRequest = joinRequest;
		this.vipFlag = vipFlag;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {

		fragment.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		RegistObject liveObject = JsonUtils.fromJson(new String(response),
				RegistObject.class);
		if (liveObject != null) {
			if (liveObject.isFlag()) {

				// joinRequest is a Boolean that is unboxed here, so it must not be null.
				if (joinRequest) {
					if (fragment.roomList.get(fragment.selectedPosition)
							.getISENCRYPTED()) {

						fragment.passwordLayout.setVisibility(View.VISIBLE);
					} else {
						fragment.passwordLayout.setVisibility(View.GONE);
						// selectedPosition is read again when the reply arrives, so it must still
						// point at the room the request was sent for.
						EMChatManager.getInstance().joinChatRoom(
								String.valueOf(fragment.roomList.get(
										fragment.selectedPosition).getGROUPID()),
								new ChatRoomJoinCallback(RoomEnterHandler.this));
					}
				} else {
					fragment.roomInfoLayout.setVisibility(View.GONE);
					fragment.refreshRoomList();
				}
			} else {
				Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
