/*
 * Handles the response to publishing on the square details screen by reading the JSON body
 * directly. If the "flag" field equals the string "true", it shows a success toast, reloads the
 * comments and detaches the send button's listener. Any other value shows the server's "msg".
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PublishSquareHandler extends AsyncHttpResponseHandler {
	final SquareDetailsActivity activity;

	PublishSquareHandler(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		// A missing field or a malformed body throws JSONException, which is only printed, so the
		// user then sees no toast.
		try {
			JSONObject json = new JSONObject(new String(responseBody));
			if (json.getString("flag").equals("true")) {
				Toast.makeText(this.activity, "发布成功", Toast.LENGTH_SHORT).show();
				this.activity.reloadComments();
				this.activity.sendButton.setOnClickListener(null);
			} else {
				Toast.makeText(this.activity, json.getString("msg") , Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};

}
