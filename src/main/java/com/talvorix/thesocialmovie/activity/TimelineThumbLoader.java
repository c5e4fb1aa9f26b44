/*
 * Background thread that builds a 150x150 WeChat thumbnail from the first photo's thumbnail, or
 * from the group image when there are no photos. It stores the result in placeholderBitmap and
 * sends what 4 to mainHandler; in ShareHandler, 4 is the timeline share. If the URL is malformed
 * or an I/O error occurs, the stack trace is printed and no message is sent.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class TimelineThumbLoader extends Thread {
	final GroupTopicDetailActivity activity;
	TimelineThumbLoader(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void run() {
		super.run();
		Bitmap bitmap;
		try {
			InputStream in;
			if (activity.photos != null && activity.photos.size() > 0) {
				in = new URL(activity.photos.get(0)
								.getTHUMBURL()).openStream();
			} else {
				in = new URL(
						activity.groupImage).openStream();
			}
			// Decoding happens inside its own try block so the stream is closed right after it,
			// even if decoding throws; errors on close are ignored.
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (bitmap != null) {
				activity.placeholderBitmap = Bitmap.createScaledBitmap(
						bitmap, 150, 150, true);
			}
			activity.mainHandler.sendEmptyMessage(4);

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
