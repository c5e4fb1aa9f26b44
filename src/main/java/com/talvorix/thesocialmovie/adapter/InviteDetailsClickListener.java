package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.InviteDetailsActivity;

/**
 * Routes taps inside one comment row. owner.context must be an InviteDetailsActivity, or every
 * cast throws ClassCastException.
 */
class InviteDetailsClickListener implements View.OnClickListener
{
	final InviteCommentAdapter owner;
	int position;

	public InviteDetailsClickListener(InviteCommentAdapter inviteCommentAdapter, int position)
	{
		this.owner = inviteCommentAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The avatar opens the commenter's page and the reply target the page of the user replied
		// to. Tapping the name or the comment layout starts a reply; the delete button asks to
		// delete it.
		switch (v.getId())
		{
			case R.id.sdv_chatting_item_other_avatar:
				((InviteDetailsActivity) owner.context).openReplyUserInfo(true, position);
				break;
			case R.id.tv_invite_comment_content_to_user:
				((InviteDetailsActivity) owner.context).openReplyUserInfo(false, position);
				break;
			case R.id.tv_name:
				((InviteDetailsActivity) owner.context).replyTo(position);
				break;
			case R.id.ll_invite_detail_comment_item:
				((InviteDetailsActivity) owner.context).replyTo(position);
				break;
			case R.id.tv_invite_detail_comment_item_delete:
				((InviteDetailsActivity) owner.context).confirmDeleteReply(position);
				break;
		}
	}
}
