// Stand-in for the small com.download.FileDownloader library: download(url, file, callback) saves
// the URL to the file on a background thread, then hands the callback, on the main thread, the
// file, or null when the download failed (with the HTTP code, or AjaxStatus.NETWORK_ERROR).
package com.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each download on a new thread of its own and returns at once; an IOException while
 * connecting or reading deletes the target file, while a non-200 answer leaves the file alone and
 * passes on its HTTP code.
 */
public class FileDownloader {

	private final Activity activity;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FileDownloader(Activity activity) {
		this.activity = activity;
	}

	public FileDownloader download(final String url, final File target, final AjaxCallback<File> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File result = null;
				int code = AjaxStatus.NETWORK_ERROR;
				String message = "network error";
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					code = connection.getResponseCode();
					message = connection.getResponseMessage();
					if (code == HttpURLConnection.HTTP_OK) {
						save(connection.getInputStream(), target);
						result = target;
					}
				} catch (IOException e) {
					target.delete();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final File file = result;
				final AjaxStatus status = new AjaxStatus(code, message);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.callback(url, file, status);
					}
				});
			}
		}, "FileDownloader").start();
		return this;
	}

	private static void save(InputStream in, File target) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
