// Stand-in for the Umeng analytics SDK's MobclickAgent: nothing is sent anywhere; the events,
// page starts/ends and activity pauses/resumes the app reports are kept in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> events = new ArrayList<String>();

	private static synchronized void keep(String kind, String value) {
		events.add(kind + ":" + value);
	}

	public static void onEvent(Context context, String eventId) {
		keep("event", eventId);
	}

	public static void onPageStart(String page) {
		keep("pageStart", page);
	}

	public static void onPageEnd(String page) {
		keep("pageEnd", page);
	}

	public static void onResume(Context context) {
		keep("resume", context.getClass().getName());
	}

	public static void onPause(Context context) {
		keep("pause", context.getClass().getName());
	}
}
