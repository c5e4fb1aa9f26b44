/*
 * Holds one process-wide LruCache of bitmaps keyed by string and measured in kilobytes;
 * getInstance creates it on first use, and get and put go straight to it.
 */
package com.talvorix.thesocialmovie.utils.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片缩略图的内存缓存，按缩略图路径存取；总大小为可用内存的八分之一，超出时先丢弃最久未用的
 */
public class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // Limit in KB: a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Rounded-down KB plus one, so every entry counts at least 1 KB against the limit.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * 取出缓存的图片，没有时返回 null
     */
    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * 缓存图片，返回此前同一键下的图片
     */
    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
