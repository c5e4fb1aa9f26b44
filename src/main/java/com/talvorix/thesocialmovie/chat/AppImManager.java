/*
 * Application-specific chat manager built on BaseImManager. It supplies the app's chat model,
 * notifier and notification texts, and sends account-removed and conflict disconnects to
 * MainActivity. It also adds an SDK event listener when init registers the connection listener.
 * Registered activities decide whether incoming messages raise notifications, and friend-request
 * and hello handling run on new threads.
 */
package com.talvorix.thesocialmovie.chat;

import android.app.Activity;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.chat.model.AppChatModel;
import com.talvorix.thesocialmovie.chat.model.ChatModel;
import com.talvorix.thesocialmovie.chat.model.ChatNotifier;
import com.talvorix.thesocialmovie.chat.model.NotificationInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class AppImManager extends BaseImManager {
	protected EMEventListener evtLis = null;
	/**
	 * Registered activities, newest first; ChatEventListener checks whether the list is empty
	 * before notifying.
	 */
	List<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		// A duplicate add is ignored, so an activity appears at most once and a single
		// removeActivity clears it.
		if (!activities.contains(activity)) {
			activities.add(0, activity);
		}
	}

	final void handleFriendRequest(String content, EMMessage message) {
		new Thread(new FriendRequestHandler(this, message,
				content)).start();
	}

	final void handleHelloMessage(String content, EMMessage message) {
		new Thread(new HelloMessageHandler(this, message, content)).start();
	}

	@Override
	public void logout(EMCallBack callback) {
		// The caller's callback is wrapped so its progress and success calls are passed through.
		super.logout(new ImLogoutCallback(this, callback));
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	protected ChatModel createConfig() {
		return new AppChatModel(context);
	}

	@Override
	protected void configureChatOptions() {
		super.configureChatOptions();
	}

	@Override
	public ChatNotifier createMessageHandler() {
		return new MessageNotifier(this);
	}

	@Override
	protected NotificationInfoProvider createNotificationProvider() {
		return new NotificationProvider(this);
	}

	@Override
	protected void onAccountRemoved() {
		Intent intent = new Intent(context, MainActivity.class);
		// The context comes from init and need not be an Activity, so a new task is required to
		// start MainActivity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		context.startActivity(intent);
	}

	@Override
	protected void onConflict() {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		context.startActivity(intent);
	}

	@Override
	protected void registerConnectionListener() {
		super.registerConnectionListener();
		registerEventListener();
	}

	protected void registerEventListener() {
		evtLis = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(evtLis);
	}
}
