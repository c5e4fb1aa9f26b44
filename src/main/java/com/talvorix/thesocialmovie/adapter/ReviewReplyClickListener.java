/*
 * Handles taps inside a review-reply row by view ID, using the stored position to read the reply
 * from the adapter's list. The avatar and sender name open the sender's profile, and the target
 * name opens the target's profile. The delete button asks ReviewDetailActivity to confirm deleting
 * the reply identified by FRID for the current user. All three paths cast the adapter's context to
 * ReviewDetailActivity, so the adapter has to be built with that activity.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ReviewDetailActivity;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;

/**
 * @className:ReviewReplyClickListener
 * @classDescription:影评回复列表的点击事件监听
 */
class ReviewReplyClickListener implements View.OnClickListener {
	//外部类
	final ReviewReplyAdapter adapter;
	//标识点击事件
	int position;

	public ReviewReplyClickListener(ReviewReplyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// View IDs other than the four handled below are ignored.
		switch (v.getId()) {
			case R.id.avatarView:
			case R.id.message_item_emoji_text_name://点击从用户头像或用户名，就进入这个用户的用户资料页
				((ReviewDetailActivity)adapter.context).goToUserInfo("" + ((ReviewReplyObject) adapter.replies.get(position)).getFROMUSERID(),((ReviewReplyObject) adapter.replies.get(position)).getFROMUSERTYPE());
				break;
			case R.id.message_item_emoji_text_at_name://点击被回复用户，就进入被回复用户的资料页
				((ReviewDetailActivity)adapter.context).goToUserInfo("" + ((ReviewReplyObject) adapter.replies.get(position)).getTOUSERID(),((ReviewReplyObject) adapter.replies.get(position)).getTOUSERTYPE());
				break;
			case R.id.btn_reply://点击删除回复按钮，就删除评论
				((ReviewDetailActivity)adapter.context).confirmDeleteReply("" + adapter.currentUserId,"" + ((ReviewReplyObject) adapter.replies.get(position)).getFRID());
				break;
		}
	}
}
