/*
 * Background thread that builds a 150x150 thumbnail for sharing. It downloads the first photo's
 * thumbnail, or the group image when there are no photos. It scales the image into
 * placeholderBitmap and sends what 5 to mainHandler; in ShareHandler, 5 is the WeChat chat-session
 * share. If the URL is malformed or an I/O error occurs, the stack trace is printed and no message
 * is sent. The finally block closes the stream in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class SessionThumbLoader extends Thread {
	final GroupTopicDetailActivity activity;

	SessionThumbLoader(GroupTopicDetailActivity owner) {
		activity = owner;

	}

	@Override
	public void run() {
		super.run();
		Bitmap bitmap;
		InputStream in = null;
		try {
			if (activity.photos != null && activity.photos.size() > 0) {
				in = new URL(activity.photos.get(0)
								.getTHUMBURL()).openStream();
				bitmap = BitmapFactory
						.decodeStream(in);
			} else {
				in = new URL(
						activity.groupImage).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			}
			// If decoding returns null, placeholderBitmap keeps its previous value, but the share
			// message is still sent.
			if (bitmap != null) {
				activity.placeholderBitmap = Bitmap.createScaledBitmap(bitmap, 150,
						150, true);
			}
			activity.mainHandler.sendEmptyMessage(5);

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
