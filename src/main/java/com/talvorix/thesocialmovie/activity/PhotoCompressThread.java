/*
 * Background thread that turns picked image paths into scaled bitmaps in
 * UserInfoActivity.photoBitmaps. Each path that is non-null and names an existing, decodable file
 * is compressed and resized: to 720 by 1080 in multiPhotoMode and to 720 by 720 in
 * singlePhotoMode. If both modes are set, the same file yields one bitmap per mode. When the path
 * list is non-empty, message 5 is sent after the loop so the activity's handler starts the
 * matching upload.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class PhotoCompressThread extends Thread {
    final UserInfoActivity activity;
    private List<String> paths;

    public PhotoCompressThread(UserInfoActivity a, List paths) {
        activity=a;
        this.paths=paths;
    }

    @Override
    public void run() {
        if (paths.size() > 0) {
            for (int index = 0; index < paths.size(); index++) {
                String source = paths.get(index);
                if (source != null) {
                    Lock lock = new ReentrantLock();
                    try {
                        lock.lock();
                        File file = new File(source);
                        if (file.exists()) {
                            Bitmap bitmap = PicUtil.readImagePath(source);
                            if (bitmap != null) {
                                if (activity.multiPhotoMode) {
                                    activity.photoBitmaps.add(PicUtil.resizeBitmap(PicUtil.compressImage(bitmap), 720, 1080));
                                }
                                if (activity.singlePhotoMode) {
                                    activity.photoBitmaps.add(PicUtil.resizeBitmap(PicUtil.compressImage(bitmap), 720, 720));
                                }
                                // The decoded source bitmap is recycled after use, so its memory
                                // is released before the next file is decoded.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                    System.gc();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception for one file is only printed, and the loop continues with
                        // the next path.
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            }

            activity.handler.sendEmptyMessage(5);
        }
    }
}
