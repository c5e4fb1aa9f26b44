/*
 * Handles the HTTP reply for loading live rooms into FragementLive. onStart shows the loading
 * view. A successful reply is parsed from JSON into a LiveObject: a true flag passes it to
 * updateRoomInfo and scrolls the room grid by two, and a false flag shows the server's message. A
 * failed request shows a network toast. onFinish ends the load-more state and hides the loading
 * view in both cases.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LiveObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class LiveResponseHandler2 extends AsyncHttpResponseHandler {
	final FragementLive live;
	LiveResponseHandler2(FragementLive live){
		this.live = live;
	}
	@Override
	public void onFailure(int i, Header[] aheader, byte[] abyte0,
			Throwable throwable) {
		// The toast asks the user to retry because the network is poor.
		Toast.makeText(live.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// Runs after both success and failure, so the loading state is always cleared.
		live.refreshLayout.loadmoreFinish(0);
		live.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		live.showLoading();
	
	}
	
	@Override
	public void onSuccess(int i, Header[] aheader, byte[] abyte0) {
		LiveObject mLiveObject = JsonUtils.fromJson(
				new String(abyte0), LiveObject.class);
		// A body that does not parse yields null here and is ignored without any message.
		if (mLiveObject != null) {
			if (mLiveObject.getFlag()) {
				live.updateRoomInfo(mLiveObject, true);
				live.roomGrid.smoothScrollByOffset(2);
			} else {
				Toast.makeText(live.getActivity(), mLiveObject.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	
	}

}
