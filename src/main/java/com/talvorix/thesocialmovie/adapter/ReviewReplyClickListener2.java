/*
 * Routes taps in a reply row by view id to the hosting SquareDetailsCommentActivity. The avatar or
 * nickname opens the sender's profile and the addressee name opens the recipient's, each using the
 * user id and type. The delete view opens the delete dialog with the adapter's user id and the
 * reply's ARTID, both passed as strings.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SquareDetailsCommentActivity;

class ReviewReplyClickListener2 implements View.OnClickListener {
	final ReviewReplyAdapter2 adapter;
	int position;

	public ReviewReplyClickListener2(ReviewReplyAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_icon_reviewsquare:
		case R.id.tv_title_square:
			((SquareDetailsCommentActivity) adapter.context).openUserInfo(adapter.replies
					.get(position).getFROMUSERID()
					+ "", adapter.replies.get(position).getFROMUSERTYPE());
			break;
		case R.id.tv_toname_reviewreply:
			((SquareDetailsCommentActivity) adapter.context).openUserInfo(adapter.replies
					.get(position).getTOUSERID()
					+ "", adapter.replies.get(position).getTOUSERTYPE());
			break;
		case R.id.tv_delete_reviewreply:
			((SquareDetailsCommentActivity) adapter.context).showDeleteDialog(adapter.userId
					+ "", adapter.replies.get(position).getARTID() + "");
			break;
		}
	}
}
