// Stand-in for the Umeng update SDK's UmengUpdateAgent: no update is ever offered. An update
// check answers "no update" (status 1) to the listener registered at the time of the answer,
// posted to the main thread the way the SDK answers after its request. startDownload(context,
// response) would download the offered package and startInstall(context, file) install a
// downloaded one: with no update there is never a package to download or install.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

	/** Status reported by every check: there is no newer version. */
	static final int NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;
	private static String channel;
	private static boolean onlyWifi = true;
	private static boolean autoPopup = true;

	public static void setChannel(String value) {
		channel = value;
	}

	public static void setUpdateOnlyWifi(boolean value) {
		onlyWifi = value;
	}

	public static void setUpdateAutoPopup(boolean value) {
		autoPopup = value;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(NO_UPDATE, new UpdateResponse());
				}
			}
		});
	}

	/** Only called for an offered update, and none is ever offered: nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}
}
