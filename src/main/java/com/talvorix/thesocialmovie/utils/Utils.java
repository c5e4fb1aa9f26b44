package com.talvorix.thesocialmovie.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.utils.face.MsgFaceUtils;
import com.talvorix.thesocialmovie.utils.face.ParseEmojiMsgUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具类：时间、网络、版本、消息类型、图片文字与各种校验
 */
public class Utils {

    private static long lastClickTime;

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String NOTIFY_CHANNEL = "push";

    /**
     * Screens are named by class name, so this class, which nearly every screen uses, does not in
     * turn depend on those screens.
     */
    private static final String MAIN_ACTIVITY = "com.talvorix.thesocialmovie.activity.MainActivity";
    private static final String USER_INFO_ACTIVITY = "com.talvorix.thesocialmovie.activity.UserInfoActivity";
    private static final String SECRETARY_INFO_ACTIVITY = "com.talvorix.thesocialmovie.activity.SecretaryInfo";

    /**************
     *
     * 点击与网络
     *
     **************/

    /**
     * True when the previous call was less than 500 ms ago, so a second tap is ignored.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval >= 0 && interval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否有可用的网络连接
     */
    public static boolean isConnecting(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 判断应用是否在后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**************
     *
     * 编码与签名
     *
     **************/

    /**
     * Encodes like JavaScript's encodeURIComponent: UTF-8 percent escapes, a space becomes %20 and
     * the characters ! ' ( ) ~ stay as they are. Null stays null.
     */
    public static String encodeURIComponent(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!")
                    .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits. HttpClientAsy upper-cases it into the
     * request's "sign".
     */
    public static String encrypt(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**************
     *
     * 版本与设备信息
     *
     **************/

    /**
     * 版本号，即 versionName，例如 "1.0"
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 显示用的版本名，例如 "V1.0"
     */
    public static String getVersionName(Context context) {
        return "V" + getVersion(context);
    }

    /**
     * Reads a meta-data value of the application element, or null when it is not declared.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * WLAN MAC 地址，取不到时为空字符串
     */
    @SuppressWarnings("deprecation")
    public static String getPhoneMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A device id that stays the same across calls: a name-based UUID of ANDROID_ID and the model.
     */
    public static String getMyUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + Build.MODEL;
        try {
            return UUID.nameUUIDFromBytes(seed.getBytes("UTF-8")).toString();
        } catch (UnsupportedEncodingException e) {
            return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
        }
    }

    /**
     * 是否有摄像头
     */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**************
     *
     * 日期与时间；时间戳均为毫秒数的字符串
     *
     **************/

    /**
     * 周岁，按出生日期到今天计算，例如 "25"
     */
    public static String getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        if (age < 0) {
            age = 0;
        }
        return String.valueOf(age);
    }

    /**
     * Time since the given moment: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a
     * day. Beyond that type 0 (last seen) reads "N天前", and type 1 (posts and replies) shows the
     * date, "MM-dd HH:mm" this year and "yyyy-MM-dd" before. A moment in the future reads "刚刚".
     * A value that is not a number throws NumberFormatException.
     */
    public static String countDateString(String time, int type) {
        long then = Long.parseLong(time.trim());
        long now = System.currentTimeMillis();
        long diff = now - then;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (type == 0) {
            return diff / DAY + "天前";
        }
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(then);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        if (thenCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(then));
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(then));
    }

    /**
     * 毫秒时间戳转为 "yyyy-MM-dd HH:mm"
     */
    public static String strToDate(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time.trim())));
    }

    /**
     * 毫秒时间戳转为 "MM月dd日 HH:mm"，用于约会时间
     */
    public static String strToDateLongTwo(String time) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(Long.parseLong(time.trim())));
    }

    /**
     * 毫秒时间戳转为 "yyyy.MM.dd"，用于活动起止日期
     */
    public static String getdate_str(String time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(time.trim())));
    }

    /**
     * True once the given end time has passed. The end time is in seconds since 1970, as the open
     * screen's ENDTIME (an int) carries it.
     */
    public static boolean hasOver(long endTime) {
        return System.currentTimeMillis() / 1000 > endTime;
    }

    /**
     * An invitation time, "yyyy-MM-dd HH:mm", must be no earlier than the current minute and no
     * more than 15 days ahead.
     */
    public static boolean compareTime(String time) {
        return isWithin(time, 15 * DAY);
    }

    /**
     * A room's start time, "yyyy-MM-dd HH:mm", must be no earlier than the current minute and no
     * more than 2 hours ahead.
     */
    public static boolean openRoomCompareTime(String time) {
        return isWithin(time, 2 * HOUR);
    }

    private static boolean isWithin(String time, long span) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long then = format.parse(time).getTime();
            long now = format.parse(format.format(new Date())).getTime();
            return then >= now && then - now <= span;
        } catch (ParseException e) {
            return false;
        }
    }

    /**************
     *
     * 位置
     *
     **************/

    /**
     * Distance from the signed-in user's stored coordinate to "lat,lng": "N m" under a kilometre,
     * otherwise kilometres with one decimal, e.g. "1.5km". An unreadable coordinate gives "未获取".
     */
    public static String calDistance(UserStateUtil userState, String coord) {
        double[] from = parseCoord(userState.getLocationTemp());
        double[] to = parseCoord(coord);
        if (from == null || to == null) {
            return "未获取";
        }
        double radLat1 = Math.toRadians(from[0]);
        double radLat2 = Math.toRadians(to[0]);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(from[1]) - Math.toRadians(to[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 2 * 6378137.0 * Math.asin(Math.sqrt(a));
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format("%.1fkm", meters / 1000);
    }

    private static double[] parseCoord(String coord) {
        if (coord == null) {
            return null;
        }
        String[] parts = coord.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**************
     *
     * 聊天
     *
     **************/

    /**
     * Chat user names are "mt" followed by the user id; this returns the id. Other names come back
     * unchanged.
     */
    public static String getMessageID(String userName) {
        if (userName != null && userName.startsWith("mt")) {
            return userName.substring(2);
        }
        return userName;
    }

    /**
     * Row type of a private chat message, received / sent: text 0/1, image 2/3, location 6/7,
     * voice 9/10, big face 21/22, greeting 30, room share 40/41.
     */
    public static int getItemViewType(EMMessage message) {
        boolean send = message.direct == EMMessage.Direct.SEND;
        String messageType = message.getStringAttribute("messageType", "");
        if ("LOCATION".equals(messageType)) {
            return send ? 7 : 6;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return send ? 3 : 2;
        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return send ? 10 : 9;
        }
        if ("HELLO".equals(messageType)) {
            return 30;
        }
        if ("FACE".equals(messageType)) {
            return send ? 22 : 21;
        }
        if ("ROOMSHARE".equals(messageType)) {
            return send ? 41 : 40;
        }
        return send ? 1 : 0;
    }

    /**
     * Row type in a room: 31 for a system notice (it carries an int "type"), 1 for the signed-in
     * user's own message, 0 for everyone else's.
     */
    public static int getItemViewTypeByGroupChat(EMMessage message, String userId) {
        if (message.getIntAttribute("type", -1) != -1) {
            return 31;
        }
        if (message.direct == EMMessage.Direct.SEND || userId.equals(getMessageID(message.getFrom()))) {
            return 1;
        }
        return 0;
    }

    /**
     * 打开用户资料：用户类型 1 为小秘书，其余为普通用户
     */
    public static void goToUserInfoActivity(Context context, int userType, String userId) {
        Intent intent = new Intent();
        intent.setClassName(context, userType == 1 ? SECRETARY_INFO_ACTIVITY : USER_INFO_ACTIVITY);
        intent.putExtra("userid", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows a pushed message in the status bar. Tapping it opens MainActivity with the kind as
     * "type" and, when given, "fid", "cptype" and the sender as "id". Each kind keeps one
     * notification, replaced by the next of the same kind.
     */
    public static void notifyMessageShow_friend(Context context, String message, int type, String fid,
            String cptype, String fromId) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        if (fid != null) {
            intent.putExtra("fid", fid);
        }
        if (cptype != null) {
            intent.putExtra("cptype", cptype);
        }
        if (fromId != null) {
            intent.putExtra("id", fromId);
        }
        PendingIntent pending = PendingIntent.getActivity(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFY_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
                .setContentText(message).setTicker(message).setContentIntent(pending)
                .setAutoCancel(true).setWhen(System.currentTimeMillis());
        manager.notify(type, builder.build());
    }

    /**************
     *
     * 表情文字
     *
     **************/

    /**
     * 把文字中的表情编码显示为表情图片
     */
    public static CharSequence getTextWithEmoji(Context context, String str, boolean disableLink) {
        return ParseEmojiMsgUtil.getInstance().getExpressionString(context, str, disableLink);
    }

    /**
     * Text for sending: every emoji character that has a face picture becomes its code, e.g. U+263A
     * becomes "[e]263a[/e]"; a variation selector right after it is dropped. Codes already in the
     * text and other characters stay as they are.
     */
    public static String transTextWithEmoji(Context context, String str) {
        if (str == null) {
            return null;
        }
        List<String> codes = Arrays.asList(MsgFaceUtils.faceImgCodes);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            int next = i + Character.charCount(cp);
            String hex = Integer.toHexString(cp);
            while (hex.length() < 4) {
                hex = "0" + hex;
            }
            String code = "[e]" + hex + "[/e]";
            if (cp > 0x7f && codes.contains(code)) {
                sb.append(code);
                if (next < str.length() && str.charAt(next) == '\uFE0F') {
                    next++;
                }
            } else {
                sb.appendCodePoint(cp);
            }
            i = next;
        }
        return sb.toString();
    }

    /**
     * 把文字画成图片（白底黑字，自动换行），并保存为分享用的 share_img.png
     */
    public static Bitmap getNewBitMap(String text, float textSize, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        int padding = (int) textSize;
        StaticLayout layout = new StaticLayout(text, paint, width - 2 * padding,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();

        File dir = new File(Constants.IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "share_img.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
        return bitmap;
    }

    /**************
     *
     * 列表高度（嵌在 ScrollView 中的 ListView 需要固定高度）
     *
     **************/

    /**
     * Sets the list's height to all its rows measured at the list's width, plus dividers and the
     * given extra pixels.
     */
    public static void setListViewHeight(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        setHeight(listView, measureRows(listView, adapter, adapter.getCount()) + extra);
    }

    /**
     * Height for count rows of itemHeight dp each, plus dividers.
     */
    public static void setListViewHeight_Movie(ListView listView, ListAdapter adapter, int count, int itemHeight) {
        float density = listView.getContext().getResources().getDisplayMetrics().density;
        int height = (int) (count * itemHeight * density + 0.5f);
        if (count > 0) {
            height += listView.getDividerHeight() * (count - 1);
        }
        setHeight(listView, height);
    }

    /**
     * Height for the first count rows of the adapter, each measured, plus dividers.
     */
    public static void setListViewHeight_MovieDetails(ListView listView, ListAdapter adapter, int count) {
        setHeight(listView, measureRows(listView, adapter, Math.min(count, adapter.getCount())));
    }

    private static int measureRows(ListView listView, ListAdapter adapter, int count) {
        int width = listView.getWidth();
        if (width <= 0) {
            width = listView.getResources().getDisplayMetrics().widthPixels;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        if (count > 0) {
            total += listView.getDividerHeight() * (count - 1);
        }
        return total;
    }

    private static void setHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    /**************
     *
     * 校验
     *
     **************/

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final Pattern EMAIL = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

    /**
     * 是否含有汉字
     */
    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * 是否为 11 位手机号，例如 13812345678
     */
    public static boolean isPhoneNum(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /**
     * 是否全为数字（不能为空）
     */
    public static boolean isNum(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**************
     *
     * 其它界面与文件操作
     *
     **************/

    /**
     * 显示或隐藏密码，光标保持在末尾
     */
    public static void showHidePassword(EditText editText, boolean visible) {
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * Sets this window's brightness, 0 to 255; 0 is raised to 1 so the screen never goes dark.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 保存系统亮度，0 到 255
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                Math.max(1, Math.min(brightness, 255)));
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
    }

    /**
     * 删除文件，返回是否删除成功
     */
    public static boolean delete_File_str(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
