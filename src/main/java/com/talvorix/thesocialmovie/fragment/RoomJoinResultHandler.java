/*
 * Handles the reply to a room join request. On success it refreshes the room list, then passes the
 * room id, VIP value and chat type captured at construction to FragementLive.jumpToRoom. The
 * request hides the password layout and shows loading when it starts. A refusal whose msg matches
 * one fixed server text gets a modal alert closed by RoomAlertDismissListener; any other refusal
 * is shown as a toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import org.apache.http.Header;

class RoomJoinResultHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;
	final String roomId;
	final int isVip;
	final int chatType;

	RoomJoinResultHandler(FragementLive fragmentLive, String roomId, int isVip, int chatType) {
		this.fragment = fragmentLive;
		this.roomId = roomId;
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
                    Log.e("加入房间成功", "1111");
					fragment.refreshRoomList();
                    fragment.jumpToRoom(roomId, isVip, chatType);
                }
			} else {

				// This is an exact comparison with the server's msg, so any other wording falls
				// through to the toast, and a null msg would throw here.
				if (liveObject.getMsg().equals("对不起，您之前已有加入的房间！")) {
					new SweetAlertDialog(fragment.getActivity(), 3)
							.setTitleText("提示")
							.setContentText("您当前已经加入房间，请退出后再加入！")
							.setConfirmText("确定")
							.setConfirmClickListener(new RoomAlertDismissListener(RoomJoinResultHandler.this))
							.show();
				}else{
					Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

}
