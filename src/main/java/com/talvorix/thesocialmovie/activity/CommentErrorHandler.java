/*
 * Handles a comment-screen request whose success body is ignored. A failure shows the
 * network-retry toast. onFinish runs after either outcome, hiding the loading view and clearing
 * likeBusy so another action can begin.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommentErrorHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	CommentErrorHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.likeBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
	}

}
