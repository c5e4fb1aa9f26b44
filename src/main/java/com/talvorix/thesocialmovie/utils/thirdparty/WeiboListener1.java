package com.talvorix.thesocialmovie.utils.thirdparty;

/**
 * 微博回调监听器
 *
 */
public class WeiboListener1 {
    /**
     * 初始化参数
     */
    public void init(boolean isShowToast) {
    }

    /**
     * 回调接口函数
     */
    public void onResult() {
    }
}
