// Stand-in for the Xiaomi push SDK's MiPushClient. Registration and the alias are kept in the
// app's preferences; each command's result is broadcast to the app's PushMessageReceiver, as the
// push service answers it. No push server is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

	public static final String COMMAND_REGISTER = "register";
	public static final String COMMAND_SET_ALIAS = "set-alias";
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	private static final String PREFS = "mipush";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Registers once per install: the id is made on the first call and kept. */
	public static void registerPush(Context context, String appId, String appKey) {
		String regId = getRegId(context);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("regId", regId).putString("appId", appId).commit();
		}
		answer(context, COMMAND_REGISTER, regId);
	}

	public static String getRegId(Context context) {
		return prefs(context).getString("regId", null);
	}

	public static void setAlias(Context context, String alias, String category) {
		prefs(context).edit().putString("alias", alias).commit();
		answer(context, COMMAND_SET_ALIAS, alias);
	}

	private static void answer(Context context, String command, String argument) {
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage(command, Collections.singletonList(argument)));
		context.sendBroadcast(intent);
	}
}
