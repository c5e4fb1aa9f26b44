/*
 * Delivers pushes to the app's receiver as broadcasts and checks whether each payload kind is
 * stored, broadcast or notified. push wraps a JSON payload in a MiPushMessage broadcast and idles
 * the main looper, so the receiver has run before the asserts. notified reads the notification
 * posted under a kind's ID and checks its text and the MainActivity intent it opens. lastBroadcast
 * finds the newest broadcast with a given action. Two more tests cover the registration ID being
 * kept and announced, and the main screen setting the user's ID as alias again after a new ID is
 * announced.
 */
package com.talvorix.thesocialmovie.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What XiaomiPushReceiver does with a push: stored, broadcast or notified. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ShareBase {
	/** Delivers a pushed payload the way the push stand-in delivers to the app's receiver. */
	private static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to the app itself, so its own registered receiver gets
		// the message.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(payload, null, null)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the notification of this kind opens. */
	private static Intent notified(int kind, String text) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification ID is the kind, and the opened intent's type extra must equal it too.
		Notification notification = shadowOf(manager).getNotification(kind);
		assertEquals(text, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(kind, intent.getIntExtra("type", 0));
		return intent;
	}

	private static Intent lastBroadcast(String action) {
		// Each match overwrites found, so the last matching broadcast wins; the result is null
		// when none has the action.
		Intent found = null;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void aChatPushIsStoredAndNotifiedRoomNoticesAreBroadcastOthersNotified() {
		int me = login(1, "收推送的人").getIntValue("ID");
		// The chat login makes the pushed chat message be stored in a conversation addressed to
		// this user.
		EMChatManager.getInstance().login("mt" + me, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// messagetype 1 is stored as a text message from fromid and notified under 5 with fromid
		// as the id extra.
		push("{\"messagetype\":\"1\",\"fromid\":\"mt20001\",\"message\":\"今晚一起看电影吗\"}");
		EMMessage stored = EMChatManager.getInstance().getConversation("mt20001").getLastMessage();
		assertEquals("今晚一起看电影吗", ((TextMessageBody) stored.getBody()).getMessage());
		assertEquals("mt" + me, stored.getTo());
		assertEquals("mt20001", notified(5, "今晚一起看电影吗").getStringExtra("id"));

		// messagetype 2 is notified under 3 with fid and cptype passed on.
		push("{\"messagetype\":\"2\",\"fid\":\"20002\",\"cptype\":\"1\",\"message\":\"有人想加您为好友\"}");
		Intent request = notified(3, "有人想加您为好友");
		assertEquals("20002", request.getStringExtra("fid"));
		assertEquals("1", request.getStringExtra("cptype"));

		// messagetype 3 is notified under 6.
		push("{\"messagetype\":\"3\",\"soucetype\":\"3\",\"message\":\"有人赞了你的吐槽\"}");
		notified(6, "有人赞了你的吐槽");

		// messagetype 12 is broadcast instead, with fromid as roomid.
		push("{\"messagetype\":\"12\",\"fromid\":\"301\",\"message\":\"放映开始了\"}");
		Intent live = lastBroadcast("com.begin_live_play");
		assertEquals("301", live.getStringExtra("roomid"));
		assertEquals("放映开始了", live.getStringExtra("message"));
		EMChatManager.getInstance().logout();
	}

	@Test
	public void theMainScreenRegistersAnAnnouncedIdForTheUser() {
		int me = login(2, "换了推送号").getIntValue("ID");
		Application app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences mipush = app.getSharedPreferences("mipush", Context.MODE_PRIVATE);
		waitFor(() -> String.valueOf(me).equals(mipush.getString("alias", null)));
		// Removing the alias lets the test see it set again in answer to the new registration ID
		// broadcast.
		mipush.edit().remove("alias").commit();
		app.sendBroadcast(new Intent("com.xiaomi_add_regid").putExtra("type", 1).putExtra("mRegId", "reg-new"));
		waitFor(() -> String.valueOf(me).equals(mipush.getString("alias", null)));
		// The main screen must have kept the announced ID in its pushRegId field.
		assertEquals("reg-new", ReflectionHelpers.getField(main, "pushRegId"));
	}

	@Test
	public void theRegistrationIdIsKeptForMainAndAnnounced() {
		Application app = RuntimeEnvironment.getApplication();
		// Idling runs pending main-thread work so the registration result has been handled before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		String regId = MiPushClient.getRegId(app);
		assertTrue(regId != null && !regId.isEmpty());
		assertEquals(regId, SharedPreferencesUtil.getInstace(app).read("mRegId"));
		Intent announced = lastBroadcast("com.xiaomi_add_regid");
		assertEquals(1, announced.getIntExtra("type", 0));
		assertEquals(regId, announced.getStringExtra("mRegId"));
	}
}
