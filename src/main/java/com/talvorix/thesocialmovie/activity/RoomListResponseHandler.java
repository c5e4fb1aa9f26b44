package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * HTTP handler for the room info request. Failure shows a network toast. Success hands the raw
 * bytes to RoomListParser on a new thread, so JSON parsing runs off the callback thread.
 */
class RoomListResponseHandler extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;

	RoomListResponseHandler(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		// The parser reports back only through eventHandler messages and never touches views from
		// this thread.
		new Thread(new RoomListParser(this, response)).start();
	}
	
}
