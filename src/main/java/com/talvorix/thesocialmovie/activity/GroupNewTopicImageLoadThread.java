/*
 * Reads each image path on a background thread, compresses the image and appends it to the
 * activity's compressedBitmaps. It then sends message 5 so that the handler starts the uploads on
 * the main thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class GroupNewTopicImageLoadThread extends Thread {

	final GroupNewTopicActivity activity;

	public GroupNewTopicImageLoadThread(GroupNewTopicActivity activity,
			List l) {
		this.activity = activity;
		this.paths = l;
	}

	private List<String> paths;

	@Override
	public void run() {
		// An empty list sends no message, so the upload step is not triggered.
		if (paths.size() > 0) {
			int count = 0;
			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);
				// Null paths, missing files and unreadable images are skipped without stopping the
				// loop.
				if (path == null)
					continue;

				Lock lock = new ReentrantLock();
				try {
					lock.lock();
					File file = new File(path);
					if (file.exists()) {
						Bitmap temp = PicUtil.readImagePath(path);
						if (null == temp)
							continue;
						Bitmap bitmap = PicUtil.compressImage(temp);
						activity.compressedBitmaps.add(bitmap);
						count++;
						// logs the index of the image just added
						Log.e("22222", (count - 1) + "————————"
								+ temp.getRowBytes());
						// The source bitmap is recycled only when compressImage returned a
						// different object, since recycling the returned one would ruin the bitmap
						// just stored.
						if (temp != bitmap && !temp.isRecycled()) {
							temp.recycle();
							System.gc();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					lock.unlock();
				}
			}
			activity.handler.sendEmptyMessage(5);
		}
	}
}
