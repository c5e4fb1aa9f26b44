package com.talvorix.thesocialmovie.utils.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;

/**
 * 新浪微博授权工具类。
 * <p>
 * This build carries no Weibo client or sign-in service, so signing in with Weibo is refused:
 * auth reports the authorization as cancelled and never calls back, and a stored session cannot
 * be confirmed, so initSinaWeibo reports it as no longer valid. Logging out clears the stored
 * Weibo account locally.
 */
public class SinaWeiboUtil {
    private static SinaWeiboUtil instance;

    private Context context;

    private SinaWeiboUtil() {
    }

    /**
     * The single instance, updated to the latest context on every call. The handler is not used,
     * as no sign-in result ever comes back to post to it.
     */
    public static synchronized SinaWeiboUtil getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new SinaWeiboUtil();
        }
        instance.context = context;
        return instance;
    }

    /**
     * 发起微博授权：授权被取消，listener 不会收到 onResult
     */
    public void auth(WeiboListener1 listener) {
        Toast.makeText(context, "新浪微博授权已取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * 用本地保存的令牌初始化微博：令牌无法验证，listener.init 收到 false
     */
    public void initSinaWeibo(WeiboListener1 listener) {
        listener.init(false);
    }

    /**
     * 授权页面返回的结果；auth never opens a sign-in page, so there is nothing to finish here.
     */
    public void authCallBack(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 注销：清除本地保存的微博令牌、uid 和昵称，然后回调 onResult
     */
    public void logout(WeiboListener1 listener) {
        WeiboPreferenceUtil preferences = WeiboPreferenceUtil.getInstance(context);
        preferences.remove(Constants.PREF_SINA_ACCESS_TOKEN);
        preferences.remove(Constants.PREF_SINA_UID);
        preferences.remove(Constants.PREF_SINA_USER_NICK);
        listener.onResult();
    }
}
