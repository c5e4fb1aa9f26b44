package com.talvorix.thesocialmovie.chat.model;

/**
 * 聊天 SDK 的配置：BaseImManager 初始化时读取的选项，以及设置界面修改的提醒与听筒开关
 */
public abstract class ChatModel {

	/**
	 * 保存当前登录的聊天账号，返回是否保存成功
	 */
	public abstract boolean saveUserName(String userName);

	/**
	 * 保存当前进程名，null 表示清除；返回是否保存成功
	 */
	public abstract boolean saveProcessName(String processName);

	/**
	 * The process the chat SDK runs in; BaseImManager initializes it only there.
	 */
	public abstract String getAppProcessName();

	public abstract boolean isSandboxMode();

	public abstract boolean shouldDisableDebugMode();

	/** 是否自动同意好友邀请 */
	public abstract boolean getAcceptInvitationAlways();

	/** 是否使用 SDK 的好友列表 */
	public abstract boolean getUseRoster();

	/** 是否发送已读回执 */
	public abstract boolean getRequireAck();

	/** 是否发送送达回执 */
	public abstract boolean getRequireDeliveryAck();

	/** 语音消息用扬声器（true）还是听筒播放 */
	public abstract void setSpeakerOn(boolean on);

	/** 新消息提醒总开关 */
	public abstract void setPushEnabled(boolean enabled);

	public abstract boolean isPushEnabled();

	/** 私聊消息提醒 */
	public abstract void setPersonalPushEnabled(boolean enabled);

	public abstract boolean isPersonalPushEnabled();

	/** 群聊消息提醒 */
	public abstract void setGroupPushEnabled(boolean enabled);

	public abstract boolean isGroupPushEnabled();
}
