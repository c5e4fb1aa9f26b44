package com.talvorix.thesocialmovie.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据缓存：每个键一个文件，放在应用缓存目录下的 ACache 文件夹中。
 * <p>
 * A file holds one header line with the expiry time in milliseconds ("0" for none), then the
 * value as UTF-8 text. An expired entry reads as null and its file is deleted on that read.
 * Objects are stored as their JSON text, so callers read them back with getAsString and
 * JsonUtils.fromJson, or with getAsObject, which uses the class name kept beside the entry.
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    /** Beside an object's entry, the name of its class, for getAsObject. */
    private static final String CLASS_SUFFIX = "#class";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * One instance per cache folder, so every caller in the app shares the same entries.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (instances) {
            ACache cache = instances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                instances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串，不过期
     */
    public void put(String key, String value) {
        write(key, value, 0);
    }

    /**
     * 保存字符串，saveTime 秒后过期。For example 5 * 24 * 60 * 60 keeps it five days.
     */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 保存对象，以 JSON 文本存储，不过期
     */
    public void put(String key, Object value) {
        write(key, JsonUtils.toJson(value), 0);
        if (value != null) {
            write(key + CLASS_SUFFIX, value.getClass().getName(), 0);
        }
    }

    /**
     * 读取 put(key, Object) 存入的对象，按存入时的类型还原；不存在或已过期时返回 null
     */
    public Object getAsObject(String key) {
        String json = getAsString(key);
        String type = getAsString(key + CLASS_SUFFIX);
        if (json == null || type == null) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, Class.forName(type));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取字符串；不存在或已过期时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try {
            text = readFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int newline = text.indexOf('\n');
        if (newline < 0) {
            return null;
        }
        long expiry;
        try {
            expiry = Long.parseLong(text.substring(0, newline));
        } catch (NumberFormatException e) {
            return null;
        }
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return text.substring(newline + 1);
    }

    /**
     * 移除某个键，返回是否删除了文件
     */
    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }

    /**
     * 清空所有缓存
     */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized void write(String key, String value, long expiry) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write((expiry + "\n" + value).getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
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

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } finally {
            in.close();
        }
    }

    /**
     * Keys may hold any characters, so the file is named by the key's MD5.
     */
    private File fileFor(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return new File(cacheDir, sb.toString());
        } catch (NoSuchAlgorithmException e) {
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }
}
