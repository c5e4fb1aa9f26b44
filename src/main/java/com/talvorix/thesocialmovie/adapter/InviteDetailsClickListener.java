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
		// Tapping the name, the content or the reply count starts a reply. Tapping the content
		// layout asks to delete the reply instead.
		switch (v.getId())
		{
			case R.id.reply_user_icon:
				((InviteDetailsActivity) owner.context).openReplyUserInfo(true, position);
				break;
			case R.id.reply_count_layout:
				((InviteDetailsActivity) owner.context).replyTo(position);
				break;
			case R.id.user_name:
				((InviteDetailsActivity) owner.context).replyTo(position);
				break;
			case R.id.reply_content:
				((InviteDetailsActivity) owner.context).replyTo(position);
				break;
			case R.id.tv_invite_detail_comment_item_delete:
				((InviteDetailsActivity) owner.context).confirmDeleteReply(position);
				break;
		}
	}
}
