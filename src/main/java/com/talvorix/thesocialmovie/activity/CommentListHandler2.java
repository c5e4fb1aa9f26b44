/*
 * Loads the user's existing review for WriteReviewActivity and decides whether the screen edits it
 * or writes a new one. A parsed response with its flag set and a non-empty comment body fills the
 * input, puts the cursor at the end and sets isEditing true. Any other parsed response sets
 * isEditing false. The options menu is then rebuilt to match that mode.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CommentObject;
import com.talvorix.thesocialmovie.pojo.CommentObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CommentListHandler2 extends AsyncHttpResponseHandler {
	final WriteReviewActivity activity;

	CommentListHandler2(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] res) {
		CommentObjectList list = JsonUtils.fromJson(
				new String(res), CommentObjectList.class);
		if (list != null && list.isFlag()) {
			CommentObject comment = list.getMycomment();
			if (comment != null && !"".equals(comment.getCONTENT())) {
				activity.initialMessage = comment.getCONTENT();
				activity.commentInput.setText(activity,
						activity.initialMessage);
				// Selecting at the text's length puts the cursor after the last character; for
				// example, 12 characters give position 12.
				activity.commentInput.setSelection(activity.initialMessage
						.length());
				activity.isEditing = true;
			} else {
				activity.isEditing = false;
			}
		} else {
			activity.isEditing = false;
		}
		activity.invalidateOptionsMenu();
	}

	/**
	 * A network failure leaves isEditing and the menu as they were; onFinish still hides the
	 * loading view.
	 */
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}
}
