// Stand-in for the Xiaomi push SDK's client, under the name the app calls (d_2): the topic command
// names a and b, and b(context, alias, category), which sets the alias. See MiPushClient.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class d_2 extends MiPushClient {

	public static final String a = COMMAND_SUBSCRIBE_TOPIC;
	public static final String b = COMMAND_UNSUBSCRIBE_TOPIC;

	public static void b(Context context, String alias, String category) {
		setAlias(context, alias, category);
	}
}
