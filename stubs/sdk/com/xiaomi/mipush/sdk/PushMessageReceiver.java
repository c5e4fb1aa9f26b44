// Stand-in for the Xiaomi push SDK's PushMessageReceiver: the app's receiver of push broadcasts.
// A broadcast with ACTION carries in EXTRA_MESSAGE either a command result (MiPushCommandMessage:
// registration, alias ...), which goes to onCommandResult, or a pushed message (MiPushMessage),
// which goes to a(...); the app overrides both. Nothing is pushed from outside here: messages
// arrive only as broadcasts the app receives.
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
		if (message instanceof MiPushCommandMessage) {
			onCommandResult(context, (MiPushCommandMessage) message);
		} else if (message instanceof MiPushMessage) {
			a(context, (MiPushMessage) message);
		}
	}

	/** The result of a command (registration, alias, topic, accept time). */
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	/** A message pushed to the app. */
	public void a(Context context, MiPushMessage message) {
	}
}
