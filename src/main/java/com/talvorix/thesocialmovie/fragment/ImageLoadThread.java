/*
 * Background thread that turns picked image file paths into compressed, resized bitmaps for
 * FragmentUser. Each path that is non-null and exists is decoded, compressed and resized to
 * 720x1080 when pickMulti is set or 720x720 when pickSingle is set. The results are appended to
 * selectedBitmaps, and the source bitmap is then recycled. After the loop, message 1 goes to the
 * fragment's handler; an empty path list sends nothing.
 */
package com.talvorix.thesocialmovie.fragment;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ImageLoadThread extends Thread {
	final FragmentUser fragment;
	private List<String> paths;

	public ImageLoadThread(FragmentUser fragmentUser,List paths) {
		this.fragment = fragmentUser;
		this.paths = paths;

	}

	@Override
	public void run() {
		if (paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);
				if (path != null) {
					Lock lock = new ReentrantLock();
					try {
						lock.lock();
						File file = new File(path);
						// continue still runs the finally block, so the lock taken above is
						// released for a missing file too.
						if (!file.exists()) {
							continue;
						}
						Bitmap bitmap = PicUtil.readImagePath(path);
						if (bitmap != null) {
							// Both flags are tested on their own, so with both set one image adds
							// two bitmaps, one at each size.
							if (fragment.pickMulti)
								fragment.selectedBitmaps.add(PicUtil.resizeBitmap(PicUtil.compressImage(bitmap), 720, 1080));if (fragment.pickSingle)
									fragment.selectedBitmaps.add(PicUtil.resizeBitmap(PicUtil.compressImage(bitmap), 720, 720));
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
								System.gc();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						lock.unlock();
					}
				}
			}
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
