package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.utils.Constants;

class SendMessageClickListener implements View.OnClickListener {
	final InviteDetailsActivity activity;

	SendMessageClickListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.replyInput
				.getTextWithEmoji(activity).toString();

		activity.replyInput
				.setHint("报名不说点什么,可能勾搭成？\n\n (若被选为勾搭对象, 你的手机号将显示给对方. 同时你也将获得对方的手机号.)");

		// Empty input sends a random default message. The index runs from 0 to length - 1, e.g. 0
		// to 4 for five entries, so every entry can be chosen.
		if (content == null || "".equals(content)) {

			// 未输入内容时随机选一条默认消息
			activity.sendChatMessage(Constants.defualt_send_message[(int) (0.0 + Math
					.random() * Constants.defualt_send_message.length)]);

			// 隐藏键盘
			activity.hideKeyboard();
			activity.replyBox.setVisibility(View.GONE);

			// Both branches reload the invite after sending so the new reply appears.
			activity.loadInvite(activity.inviteId);

			activity.replyBoxVisible = false;

		} else {
			activity.sendChatMessage(content);
			// 隐藏键盘
			activity.hideKeyboard();
			activity.replyBox.setVisibility(View.GONE);

			activity.loadInvite(activity.inviteId);

			activity.replyBoxVisible = false;
		}

      // Runs after either branch, so sending a message always joins the invite with "1".
      activity.joinInvite(activity.inviteId,"1");

	}
}
