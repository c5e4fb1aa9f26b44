/*
 * Closes the reply box: hides the keyboard, removes the box from layout and clears replyBoxVisible
 * so the flag matches the view.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class HideReplyClickListener implements View.OnClickListener {
	final InviteDetailsActivity activity;

	HideReplyClickListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏键盘
		activity.hideKeyboard();
		activity.replyBox.setVisibility(View.GONE);
		activity.replyBoxVisible = false;
	}
}
