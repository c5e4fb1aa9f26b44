/*
 * Handles the reply to a play request for the room held in FragementLive.liveObject. A parsed
 * reply with its flag set and a non-empty play URL starts the living screen with that URL. The
 * other arguments are the name, group id, id, status, owner and chat type from liveObject's
 * roominfo, false for the VIP argument, and the type given at construction. If liveObject or its
 * roominfo is null, nothing starts. A reply with the flag unset toasts the server's msg.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RoomPlayHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;
	final int type;

	RoomPlayHandler(FragementLive fragmentLive, int type) {
		this.fragment = fragmentLive;
		this.type = type;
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
					// This null check covers the fragment's liveObject, not the parsed reply of
					// the same name declared above.
					if(fragment.liveObject!=null&&fragment.liveObject.getRoominfo()!=null)
					fragment.startLivingActivity(liveObject.getPlayurl(),
							fragment.liveObject.getRoominfo().getNAME(),
							fragment.liveObject.getRoominfo().getGROUPID(),
							fragment.liveObject.getRoominfo().getID(),
							fragment.liveObject.getRoominfo().getSTATUS(),
							fragment.liveObject.getRoominfo().getOWNER(),
							false, type, fragment.liveObject.getRoominfo().getCHATTYPE());
				}
            } else {
                Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
            }
		}

	}

}
