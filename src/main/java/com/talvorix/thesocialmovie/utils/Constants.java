package com.talvorix.thesocialmovie.utils;

import android.os.Environment;

import com.talvorix.thesocialmovie.R;

/**
 * 全局常量：偏好键名、开关、路径、Handler 消息码与默认文案
 */
public class Constants {

    /**************
     *
     * 第三方账号偏好键（WeiboPreferenceUtil 中保存）
     *
     **************/
    /** 新浪微博 access token */
    public static final String PREF_SINA_ACCESS_TOKEN = "sina_access_token";
    /** 新浪微博 uid */
    public static final String PREF_SINA_UID = "sina_uid";
    /** 新浪微博昵称 */
    public static final String PREF_SINA_USER_NICK = "sina_user_nick";
    /** QQ open id */
    public static final String PREF_TX_OPEN_ID = "tx_open_id";
    /** QQ access token */
    public static final String PREF_TX_ACCESS_TOKEN = "tx_access_token";
    /** QQ 昵称 */
    public static final String PREF_TX_NAME = "tx_name";

    /**
     * The server's copy of the bound accounts is written under these names after login; they are
     * the same keys the PREF_ names read back.
     */
    public static final String SINA_ACCESS_TOKEN = PREF_SINA_ACCESS_TOKEN;
    public static final String SINA_UID = PREF_SINA_UID;
    public static final String TX_API_ACCESS_TOKEN = PREF_TX_ACCESS_TOKEN;
    public static final String TX_API_OPEN_ID = PREF_TX_OPEN_ID;

    /** 新浪微博应用的 app key，作为接口的 source 参数 */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

    /**************
     *
     * 开关：1 消息提醒，2 约会提醒，3 个人推送，4 群组推送，5 活动提醒；未保存时均为开
     *
     **************/
    public static boolean SWITCHER_PUSH1 = true;
    public static boolean SWITCHER_PUSH2 = true;
    public static boolean SWITCHER_PUSH3 = true;
    public static boolean SWITCHER_PUSH4 = true;
    public static boolean SWITCHER_PUSH5 = true;
    /** 同步分享到新浪微博 */
    public static boolean SWITCHER_WEIBO = true;
    /** 是否有可用的新版本，由 UmengUpdateUtil 设置 */
    public static boolean canUpdate = false;

    /**************
     *
     * 本地文件路径，均以 "/" 结尾
     *
     **************/
    private static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/TheSocialMovie/";
    /** 下载缓存的语音 */
    public static final String VOICE_PATH = BASE_PATH + "Voice/";
    /** 自己录制的语音 */
    public static final String RECORD_PATH = BASE_PATH + "Record/";
    /** 分享用的图片，例如 share_img.png */
    public static final String IMAGE_PATH = BASE_PATH + "Image/";

    /**************
     *
     * FriendsInviteActivity 的 Handler 消息码（0 和 2 已被直接使用）
     *
     **************/
    public static final int HANDLE_ADDTHIRDPARTYFRIENDS = 10;
    public static final int HANDLE_FRIENDSLISTREADY = 11;
    public static final int HANDLE_THIRDPARTYFRIENDS = 12;
    public static final int HANDLE_SAVE_SINA_FRIENDS = 13;

    /**
     * 等级图标，等级 n 对应下标 n - 1
     */
    public static final int[] icon_level = new int[] { R.drawable.ic_lv1_normal, R.drawable.ic_lv2_normal,
            R.drawable.ic_lv3_normal, R.drawable.ic_lv4_normal, R.drawable.ic_lv5_normal, R.drawable.ic_lv6_normal,
            R.drawable.ic_lv7_normal, R.drawable.ic_lv8_normal, R.drawable.ic_lv9_normal, R.drawable.ic_lv10_normal };

    /**
     * 颜文字，插入到评论和回复输入框中
     */
    public static final String[] fontList = new String[] { "(＾▽＾)", "(￣▽￣)~*", "(╯▽╰)", "(*^__^*)",
            "o(≧▽≦)o", "(๑•̀ㅂ•́)و✧", "(⊙o⊙)", "(→_→)", "(╥﹏╥)", "(￣へ￣)", "(＝＾ω＾＝)", "┑(￣Д ￣)┍",
            "(ಥ_ಥ)", "ヾ(≧▽≦*)o", "(｡･ω･｡)", "(╯°□°）╯︵ ┻━┻" };

    /**
     * 报名勾搭时未输入内容，随机发送其中一条
     */
    public static final String[] defualt_send_message = new String[] { "我对这场电影很感兴趣，带上我吧~",
            "时间刚好合适，一起去看吧！", "我也想看这部电影，约吗？", "看电影怎么能少了我~", "一个人看电影太孤单，算我一个" };

    /**
     * 私聊常用语
     */
    public static final String[] reply = new String[] { "你好，很高兴认识你~", "最近有什么好看的电影吗？",
            "有空一起去看电影吧！", "你喜欢什么类型的电影？", "哈哈，好的", "我先忙一会儿，稍后聊~" };

    /**
     * 直播房间与大厅的常用语
     */
    public static final String[] reply_room = new String[] { "这段太精彩了！", "前方高能预警！", "有人一起讨论剧情吗？",
            "哈哈哈笑死我了", "求推荐类似的电影", "大家晚上好~" };

    /**
     * 滑动卡片时打招呼的内容，XXX 替换为电影名
     */
    public static final String[] swipe_respect = new String[] { "我也喜欢《XXX》，交个朋友吧~", "原来你也看过《XXX》！",
            "《XXX》里你最喜欢哪个角色？", "一起聊聊《XXX》吧", "看过《XXX》的人一定很有品味", "《XXX》我看了好几遍了，你呢？",
            "在《XXX》里发现了你，打个招呼~", "《XXX》出续集的话一起去看吧！" };
}
