package com.talvorix.thesocialmovie.chat.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.chat.BaseImManager;

import java.util.HashSet;

/**
 * 新消息提醒：通知栏通知、提示音与振动。
 * <p>
 * The reminder switches of the manager's ChatModel decide whether a message notifies at all: the
 * master switch, then the one for private or for group and room chats. Texts, icon and the screen
 * a tap opens come from the NotificationInfoProvider. All chat notifications share one slot; in
 * the background they add up, and from the second one on the text is the provider's summary of
 * senders and messages.
 */
public class ChatNotifier {
	private static final int NOTIFY_ID = 0x4d54;
	private static final String CHANNEL_ID = "chat";
	/** Alerts closer together than this many milliseconds sound only once. */
	private static final long ALERT_INTERVAL = 1000;

	protected Context appContext;
	protected NotificationManager notificationManager;
	protected NotificationInfoProvider notificationInfoProvider;

	private final HashSet<String> fromUsers = new HashSet<String>();
	private int notifyNum;
	private long lastAlertTime;

	public ChatNotifier() {
	}

	public void init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setNotificationInfoProvider(NotificationInfoProvider provider) {
		notificationInfoProvider = provider;
	}

	/**
	 * A message that arrived while no chat screen is open: notifies and alerts, unless the
	 * message is silent.
	 */
	public synchronized void onMessageReceived(EMMessage message) {
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			sendNotification(message, false);
			playAlert(message);
		}
	}

	/**
	 * A message for another conversation while a chat screen is open: notifies with this
	 * message's own text and alerts, unless the message is silent.
	 */
	public synchronized void onNewMessage(EMMessage message) {
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			sendNotification(message, true);
			playAlert(message);
		}
	}

	/**
	 * A greeting received while a chat screen is open; it is stored by the chat manager, and here
	 * the user is told as for any new message.
	 */
	public synchronized void handleHelloMessage(EMMessage message) {
		onNewMessage(message);
	}

	/**
	 * Posts the chat notification for this message if the reminder switches allow it.
	 * isForeground: the app is in use, so the notification shows only this message and is not
	 * added to the background count.
	 */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		if (!reminderEnabled(message)) {
			return;
		}
		NotificationInfoProvider provider = notificationInfoProvider;
		String contentText = provider != null ? provider.getContentText(message) : "您有一条新消息！";
		if (!isForeground) {
			if (Build.VERSION.SDK_INT >= 23 && !isNotificationShown()) {
				fromUsers.clear();
				notifyNum = 0;
			}
			fromUsers.add(message.getFrom());
			notifyNum++;
			if (notifyNum > 1 && provider != null) {
				contentText = provider.getSummaryText(message, fromUsers.size(), notifyNum);
			}
		}
		String tickerText = provider != null ? provider.getTickerText(message) : contentText;
		int icon = provider != null ? provider.getIconResId(message) : appContext.getApplicationInfo().icon;
		Intent intent = provider != null ? provider.getLaunchIntent(message)
				: appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		CharSequence title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(contentText)
				.setTicker(tickerText).setContentIntent(pendingIntent).setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * Vibrates and plays the default notification sound, following the ringer mode: silent plays
	 * nothing, vibrate only vibrates. Alerts less than a second apart sound once.
	 */
	protected void playAlert(EMMessage message) {
		long now = System.currentTimeMillis();
		if (now - lastAlertTime < ALERT_INTERVAL) {
			return;
		}
		lastAlertTime = now;
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			return;
		}
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			Ringtone ringtone = RingtoneManager.getRingtone(appContext,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	private boolean isNotificationShown() {
		for (StatusBarNotification shown : notificationManager.getActiveNotifications()) {
			if (shown.getId() == NOTIFY_ID) {
				return true;
			}
		}
		return false;
	}

	private boolean reminderEnabled(EMMessage message) {
		BaseImManager manager = BaseImManager.getInstance();
		ChatModel config = manager == null ? null : manager.getConfig();
		if (config == null) {
			return true;
		}
		if (!config.isPushEnabled()) {
			return false;
		}
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			return config.isPersonalPushEnabled();
		}
		return config.isGroupPushEnabled();
	}
}
