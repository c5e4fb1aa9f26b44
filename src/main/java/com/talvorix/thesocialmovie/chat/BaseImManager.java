/*
 * Base for a chat-SDK wrapper. init stores the context and builds a chat model through the
 * subclass. Only in the process whose name matches the model's app process does it then initialize
 * the SDK, apply options, create the notifier and register a connection listener. Connection
 * events return through ChatConnectionListener into the empty on* hooks, which subclasses
 * override. getInstance returns the most recently constructed instance, and only init sets config,
 * so setUserName, setProcessName and logout must come after it.
 */
package com.talvorix.thesocialmovie.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.talvorix.thesocialmovie.chat.model.ChatModel;
import com.talvorix.thesocialmovie.chat.model.ChatNotifier;
import com.talvorix.thesocialmovie.chat.model.DefaultChatModel;
import com.talvorix.thesocialmovie.chat.model.NotificationInfoProvider;

import java.util.List;

public abstract class BaseImManager {
	/**
	 * Each constructor call sets this, so a later instance replaces an earlier one.
	 */
	private static BaseImManager instance = null;
	protected Context context = null;
	protected ChatModel config = null;
	protected EMConnectionListener connectionListener = null;
	protected String userName = null;
	protected String processName = null;
	/**
	 * Guards init; it becomes true only after a full initialization in the matching process.
	 */
	private boolean initialized = false;
	protected ChatNotifier messageHandler = null;

	public BaseImManager() {
		instance = this;
	}

	public static BaseImManager getInstance() {
		return instance;
	}

	/**
	 * Scans the running processes for the given pid and returns that process's name, or null when
	 * none matches.
	 */
	private String getProcessName(int pid) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager
				.getRunningAppProcesses();
		PackageManager pm = context.getPackageManager();
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
			try {
				if (processInfo.pid == pid) {
					ApplicationInfo applicationInfo = pm
							.getApplicationInfo(processInfo.processName,
									PackageManager.GET_META_DATA);
					pm.getApplicationLabel(applicationInfo);
					return processInfo.processName;
				}
			} catch (Exception localException) {
			}
		}
		// A null here makes init return false.
		return null;
	}

	protected void onAccountRemoved() {
	}

	protected void onConflict() {
	}

	protected void onConnected() {
	}

	protected void onOtherDisconnected(int error) {
	}

	public void logout(EMCallBack callback) {
		setProcessName(null);
		EMChatManager.getInstance().logout(
				new BaseLogoutCallback(this, callback));
	}

	public void setUserName(String name) {
		// The name is kept in memory only when the model reports that it saved it.
		if ((name != null) && (config.saveUserName(name))) {
			userName = name;
		}
	}

	public synchronized boolean init(Context context) {
		// A repeated call after success returns true without redoing any step.
		if (!initialized) {
			this.context = context;
			config = createConfig();
			if (config == null) {
				config = new DefaultChatModel(this.context);
			}
			// The SDK is only initialized in the app's main process
			String processName = getProcessName(Process.myPid());
			// Returning false here leaves initialized unset, so a later call in the right process
			// still runs every step.
			if ((processName == null)
					|| (!processName.equalsIgnoreCase(config.getAppProcessName()))) {
				return false;
			}

			EMChat.getInstance().init(context);
			if (config.isSandboxMode())
				EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
			if (config.shouldDisableDebugMode()) {
				EMChat.getInstance().setDebugMode(false);
			}
			configureChatOptions();
			registerConnectionListener();
			initialized = true;
		}
		return true;
	}

	public ChatModel getConfig() {
		return config;
	}

	public void setProcessName(String name) {
		if (config.saveProcessName(name))
			processName = name;
	}

	protected abstract ChatModel createConfig();

	protected void configureChatOptions() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setAcceptInvitationAlways(config.getAcceptInvitationAlways());
		options.setUseRoster(config.getUseRoster());

		options.setRequireAck(config.getRequireAck());

		options.setRequireDeliveryAck(config.getRequireDeliveryAck());

		options.setNumberOfMessagesLoaded(1);
		
		// The notifier is created after the options are set, and it needs the context from init
		// before it receives its provider.
		messageHandler = createMessageHandler();
		messageHandler.init(context);
		messageHandler.setNotificationInfoProvider(createNotificationProvider());
	}

	protected ChatNotifier createMessageHandler() {
		return new ChatNotifier();
	}

	public ChatNotifier getMessageHandler() {
		return messageHandler;
	}

	protected NotificationInfoProvider createNotificationProvider() {
		// Returning null leaves the notifier without a provider; AppImManager overrides this to
		// supply one.
		return null;
	}

	protected void registerConnectionListener() {
		connectionListener = new ChatConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}
}
