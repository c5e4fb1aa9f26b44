/*
 * Runs Weibo steps on the activity's thread, chosen by message code. Code 1 reads a token and
 * openid and fetches the Weibo user; code 3 reads id, name and type and binds the account. Any
 * other code is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class CommentMessageHandler extends Handler {
	final SquareDetailsCommentActivity activity;

	CommentMessageHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {

		case 1:
			activity.fetchWeiboUser(msg.getData().getString("weibo_token"),
					msg.getData().getString("weibo_openid"));
			break;
		case 3:
			activity.bindSocialAccount(msg.getData().getString("weibo_id"), msg.getData()
					.getString("weibo_name"), msg.getData().getInt(
					"weibo_type"));
			break;
		}
	}

}
