/*
 * Handles the server reply to a room-creation request from FragementLive, and wraps the request in
 * the fragment's loading indicator. A parsed reply with its flag set opens CreateLiveRoomActivity.
 * A reply with the flag unset toasts the server's msg. A body that does not parse is ignored, and
 * a network failure shows a fixed toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.CreateLiveRoomActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class CreateRoomHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;

	CreateRoomHandler(FragementLive fragmentLive) {
		this.fragment = fragmentLive;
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

				// When Utils.isFastDoubleClick reports a fast repeat, the reply is still consumed
				// but no screen is opened.
				if (!Utils.isFastDoubleClick()) {
					Intent i = new Intent(fragment.getActivity(), CreateLiveRoomActivity.class);
					fragment.startActivity(i);
				}
			} else {
				Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
