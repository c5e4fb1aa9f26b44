/*
 * Shows a share success toast whenever the share request gets a successful HTTP reply, without
 * reading the body; failures pass with no message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class GroupNewTopicShareHandler extends AsyncHttpResponseHandler {

	final GroupNewTopicActivity activity;
	
	GroupNewTopicShareHandler(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
