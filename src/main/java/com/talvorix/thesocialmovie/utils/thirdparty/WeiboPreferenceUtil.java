package com.talvorix.thesocialmovie.utils.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 微博偏好参数管理工具类
 *
 */
public class WeiboPreferenceUtil {
    /** 偏好保存管理器对象 */
    private SharedPreferences preferences;
    /** 偏好保存编辑器对象 */
    private SharedPreferences.Editor editor;
    /** 偏好文件名 */
    private static final String PREFERENCE_NAME = "WEIBO_SDK_DEMO";

    /** 构造函数 */
    private WeiboPreferenceUtil(Context context) {
        init(context);
    }

    /** 单例对象 */
    private static WeiboPreferenceUtil instance;

    /**
     * 单例模式：静态方法获取实例
     *
     * @param context Context
     * @return
     */
    public static WeiboPreferenceUtil getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance and
        // ignore the argument.
        if (instance == null) {
            instance = new WeiboPreferenceUtil(context);
        }
        return instance;
    }

    /** 释放当前持有的资源 */
    public void destroy() {
        preferences = null;
        editor = null;
        // Clearing the instance makes the next getInstance build a new object and load the
        // preferences again.
        instance = null;
    }

    /**
     * 获取布尔值
     *
     * @param key 主键名
     * @param defaultValue 默认值
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取整型数字
     *
     * @param key 主键名
     * @param defaultValue 默认值
     * @return
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 获取长整型数字
     *
     * @param key 主键名
     * @param defaultValue 默认值
     * @return
     */
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 获取字符串值
     *
     * @param key 主键名
     * @param defaultValue 默认值
     * @return
     */
    public String getString(Context context, String key, String defaultValue) {
        // Reloads the preferences if destroy() cleared them while this object is still held. The
        // other getters and the save methods do no such check and need preferences and editor
        // already set.
        if (preferences == null || editor == null) { //防止一直获取为null
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }

        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    /**
     * 获取字符串值
     *
     * @param key 主键名
     * @param defaultValue 默认值
     * @return
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        try {
            // Any exception here is swallowed, which leaves both fields null.
            if (preferences == null || editor == null) { //防止一直获取为null
                preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                editor = preferences.edit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 移除配置
     *
     * @param key 主键名
     */
    public void remove(String key) {
        editor.remove(key);
        // commit writes synchronously, so the change is stored before the method returns.
        editor.commit();
    }

    /**
     * 保存长整型数字
     *
     * @param key 主键名
     * @param value 值
     */
    public void saveLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存字符串值
     *
     * @param key 主键名
     * @param value 值
     */
    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
