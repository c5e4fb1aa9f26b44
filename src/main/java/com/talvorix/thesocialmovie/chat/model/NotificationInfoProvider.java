package com.talvorix.thesocialmovie.chat.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * 通知栏内容的提供者，ChatNotifier 用它生成新消息通知
 */
public interface NotificationInfoProvider {

	/** 通知正文 */
	String getContentText(EMMessage message);

	/** 点击通知时打开的页面 */
	Intent getLaunchIntent(EMMessage message);

	/** 通知的小图标 */
	int getIconResId(EMMessage message);

	/**
	 * 多条消息时的摘要，fromUsersNum 位发送者共 messageNum 条
	 */
	String getSummaryText(EMMessage message, int fromUsersNum, int messageNum);

	/** 状态栏滚动文字 */
	String getTickerText(EMMessage message);
}
