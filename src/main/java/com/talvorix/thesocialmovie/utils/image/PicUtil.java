package com.talvorix.thesocialmovie.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 图片工具类：屏幕尺寸、读取、缩放、压缩、保存与模糊
 */
public class PicUtil {

    /** Pictures the app saves; "清理缓存" in the settings empties this folder. */
    private static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/TheSocialMovie/Photo/";
    /** Local copies of chat pictures and their thumbnails. */
    private static final String CHAT_IMAGE_DIR = PHOTO_DIR + "Chat/";
    /** Thumbnails are kept beside their picture, named "th" + the picture's file name. */
    private static final String THUMB_PREFIX = "th";
    /** compressImage lowers the JPEG quality until the data fits in this many bytes. */
    private static final int MAX_COMPRESSED_BYTES = 100 * 1024;
    /** readImagePath samples large pictures down until both sides fit in this many pixels. */
    private static final int MAX_READ_SIDE = 1280;

    /**************
     *
     * 屏幕
     *
     **************/

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转为像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**************
     *
     * 读取
     *
     **************/

    /**
     * Reads a drawable resource as a bitmap in RGB_565, which takes half the memory of ARGB.
     * Transparent parts come out black, so it suits opaque pictures.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取本地图片文件，文件不存在或无法解码时返回 null
     */
    public static Bitmap readBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Reads a picture file sampled down by powers of two until both sides are at most 1280
     * pixels, so camera photos do not exhaust memory. Null when it cannot be read.
     */
    public static Bitmap readImagePath(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return decodeSampled(path, MAX_READ_SIDE);
    }

    /**
     * A Base64 text of an encoded picture, back to a bitmap; null when it is not one.
     */
    public static Bitmap stringToBitmap(String string) {
        try {
            byte[] data = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**************
     *
     * 缓存
     *
     **************/

    /**
     * A drawable through the caller's cache, keyed by the resource id; a cleared reference is
     * read again.
     */
    public static Bitmap setImage(Context context, HashMap<String, SoftReference<Bitmap>> cache, int resId) {
        String key = String.valueOf(resId);
        SoftReference<Bitmap> ref = cache.get(key);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = readBitmap(context, resId);
            cache.put(key, new SoftReference<Bitmap>(bitmap));
        }
        return bitmap;
    }

    /**
     * Returns the bitmap already cached under key if it is still alive; otherwise caches the given
     * one under key and returns it.
     */
    public static Bitmap setBitmap(HashMap<String, SoftReference<Bitmap>> cache, Bitmap bitmap, String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        Bitmap cached = ref == null ? null : ref.get();
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        cache.put(key, new SoftReference<Bitmap>(bitmap));
        return bitmap;
    }

    /**************
     *
     * 缩放、压缩与模糊
     *
     **************/

    /**
     * Scales down, keeping the proportions, until the picture fits in maxWidth x maxHeight. A
     * picture that already fits is returned as it is; null stays null.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * JPEG-compresses a copy, lowering the quality from 100 in steps of 10 until it takes at most
     * 100 KB (or the quality reaches 10), and returns the decoded result. The source is left as it
     * is; null stays null.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_COMPRESSED_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(in, null, null);
    }

    /**
     * Blurs the bitmap in place with a box blur of the given radius run three times, which comes
     * close to a Gaussian blur, and returns it. A bitmap that cannot be changed is blurred as a
     * copy and the copy is returned.
     */
    public static Bitmap createBlurBitmapNew(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return bitmap;
        }
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = target.getWidth();
        int h = target.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        return target;
    }

    /**
     * One direction of a box blur: each output pixel is the mean of the 2 * radius + 1 pixels
     * around it along a row (horizontal) or a column, edges repeated.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int size = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / size) << 24) | ((r / size) << 16)
                        | ((g / size) << 8) | (b / size);
                int pOut = in[index(line, clamp(i - radius, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /**************
     *
     * 文件
     *
     **************/

    /**
     * 以拍摄时间命名的图片文件名，例如 IMG_20240501_203015.jpg
     */
    public static String getPhotoFileName() {
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return format.format(new Date()) + ".jpg";
    }

    /**
     * Saves the bitmap as a JPEG in the app's photo folder and returns its path, or "" when it
     * could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + getPhotoFileName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件，返回是否删除成功
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Where a chat picture with this address is kept on the device: the chat picture folder plus
     * the address's file name.
     */
    public static String getImagePath(String remoteUrl) {
        return CHAT_IMAGE_DIR + fileName(remoteUrl);
    }

    /**
     * The thumbnail's path: "th" + the file name, beside the picture for a local path ("/..."), in
     * the chat picture folder for an address.
     */
    public static String getThumbnailImagePath(String path) {
        if (path != null && path.startsWith("/")) {
            File file = new File(path);
            return new File(file.getParentFile(), THUMB_PREFIX + file.getName()).getAbsolutePath();
        }
        return CHAT_IMAGE_DIR + THUMB_PREFIX + fileName(path);
    }

    private static String fileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Decodes a file sampled down by powers of two until both sides are at most maxSide.
     */
    static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
