// Stand-in for the Xiaomi push SDK's PushMessageReceiver: the app's receiver of push broadcasts.
// A broadcast with ACTION carries in EXTRA_MESSAGE either a command result (f: registration,
// alias ...) or a pushed message (g); each goes to the matching a(...) the app overrides. Nothing
// is pushed from outside here: messages arrive only as broadcasts the app receives.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
		if (message instanceof f) {
			a(context, (f) message);
		} else if (message instanceof g) {
			a(context, (g) message);
		}
	}

	/** The result of a command (registration, alias, topic, accept time). */
	public void a(Context context, f message) {
	}

	/** A message pushed to the app. */
	public void a(Context context, g message) {
	}
}
