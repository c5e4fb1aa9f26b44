/*
 * Turns message text into a SpannableString in which typed face names become image spans, #…# runs
 * are colored blue and web URLs become links with an icon drawn over them; convertToMsg turns
 * image spans back into plain text. getExpressionString rewrites names to "[e]…[/e]" codes, then
 * calls dealExpression. dealExpression colors hashtags and adds links, then places one emoji image
 * per call and recurses from the end of that match, so each nested call repeats the hashtag and
 * link steps over the whole string. Any exception in that chain is caught in getExpressionString,
 * which returns the spans placed so far.
 */
package com.talvorix.thesocialmovie.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Patterns;

import com.talvorix.thesocialmovie.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * string解析为emoji表情的简单工具类
 */
public class ParseEmojiMsgUtil {

    /**
     * Created on the first getInstance call.
     */
    private static ParseEmojiMsgUtil mParser;
    private static List<String> convertMap = new ArrayList<String>();

    private ParseEmojiMsgUtil() {
        readMap();
    }

    /**
     * 转义unicode
     * 
     * @param unicode
     * @return
     */
    private static String convertUnicode(String unicode) {
        // Drops the first and last characters and parses the rest as hexadecimal: "[41]" gives
        // 0x41 = 65, so the result is "A".
        String str = unicode.substring(1, unicode.length() - 1);
        String returnStr = null;
        // Under 6 characters is read as one code point. Longer input must hold two values joined
        // by "_"; otherwise Scodes[1] throws ArrayIndexOutOfBoundsException, and a non-hex part
        // throws NumberFormatException.
        if (str.length() < 6) {
            returnStr = new String(Character.toChars(Integer.parseInt(str, 16)));
        } else {
            String[] Scodes = str.split("_");
            char[] charStr1 = Character.toChars(Integer.parseInt(Scodes[0], 16));
            char[] charStr2 = Character.toChars(Integer.parseInt(Scodes[1], 16));
            // Joins the UTF-16 chars of both code points; the second loop writes from where the
            // first part ends.
            char[] total = new char[charStr1.length + charStr2.length];
            for (int i = 0; i < charStr1.length; i++) {
                total[i] = charStr1[i];
            }
            for (int i = charStr1.length; i < total.length; i++) {
                total[i] = charStr2[i - charStr1.length];
            }
            returnStr = new String(total);
        }
        return returnStr;
    }

    /**
     * @param context
     * @param spannableString
     * @param position
     * @param disableLink 为true时不处理链接
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void dealExpression(final Context context, final SpannableString spannableString, int position,
            boolean disableLink) throws IllegalAccessException, NoSuchFieldException {
        // Matches pair # signs from left to right: in "#a#b#" only "#a#" is colored, because the
        // search resumes after the second #.
        String regex = "#[^#]*#";
        Pattern sinaPatten = Pattern.compile(regex);
        Matcher sinaMatcher = sinaPatten.matcher(spannableString);
        while (sinaMatcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_title)),
                    sinaMatcher.start(), sinaMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!disableLink) {
            String ut = String.format("%s/?%s=", "devdiv://sina_profile1", "uid");
            Linkify.addLinks(spannableString, Patterns.WEB_URL, ut, null, new Linkify.TransformFilter() {
                // Runs once per URL match during addLinks and covers the URL text with a bitmap
                // icon; the returned URL is the matched text unchanged.
                @Override
                public String transformUrl(Matcher match, String url) {
                    // 在链接位置显示一个图标
                    Bitmap expressionImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_link_web);
                    ImageSpan imageSpan = new ImageSpan(expressionImage);
                    spannableString.setSpan(imageSpan, match.start(), match.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String strUrl = match.group();
                    return strUrl;
                }
            });
        }
        // 用正则表达式将符合格式的字符定位出来
        Pattern sinaPatten2 = Pattern.compile(REGEX_STR, Pattern.CASE_INSENSITIVE);

        Matcher sinaMatcher2 = sinaPatten2.matcher(spannableString);
        while (sinaMatcher2.find()) {
            // 获取匹配到的具体字符
            String key = sinaMatcher2.group();
            // 如果找到的表情在前一个表情之前，比如重复找到，则不添加当前的表情图片
            if (sinaMatcher2.start() < position) {
                continue;
            }
            // For "[e]1f60a[/e]" the first "]" is at 2 and the last "[" at 8, so the field is
            // emoji_1f60a. An unknown field throws NoSuchFieldException to the caller.
            Field field = R.drawable.class.getDeclaredField("emoji_" + key.substring(key.indexOf("]") + 1, key.lastIndexOf("[")));
            int resourceId = Integer.parseInt(field.get(null).toString());
            if (resourceId != 0) {
                Bitmap emoji = BitmapFactory.decodeResource(context.getResources(), resourceId);
                ImageSpan imageSpan = new ImageSpan(emoji);
                int start = sinaMatcher2.start();
                int end = start + key.length();
                spannableString.setSpan(imageSpan, sinaMatcher2.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each call places one image and hands the rest to a new call, so n codes nest n
                // calls deep; break stops this call from scanning again.
                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续之前验证后面的字符串
                    dealExpression(context, spannableString, end, disableLink);
                }
                break;
            }
        }
    }

    public static ParseEmojiMsgUtil getInstance() {
        if (mParser == null) {
            mParser = new ParseEmojiMsgUtil();
        }
        return mParser;
    }

    private static final String REGEX_STR = "\\[e\\](.*?)\\[/e\\]";

    private void readMap() {
        if (ParseEmojiMsgUtil.convertMap == null || ParseEmojiMsgUtil.convertMap.size() == 0) {
            ParseEmojiMsgUtil.convertMap = new ArrayList<String>();

            for (int i = 0; i < ParseEmojiMsgUtil.convertMap.size(); i++) {
                ParseEmojiMsgUtil.convertMap.add(MsgFaceUtils.faceImgNames[i]);
            }
        }
    }

    /**
     * 将spannableString中的表情还原成unicode
     * 
     * @param charSequence
     * @return
     */
    public String convertToMsg(CharSequence charSequence) {
        // Works on a copy. Offsets are read after each earlier replace, so they follow the shifted
        // text.
        SpannableStringBuilder sp = new SpannableStringBuilder(charSequence);
        ImageSpan[] spans = sp.getSpans(0, charSequence.length(), ImageSpan.class);
        for (int i = 0; i < spans.length; i++) {
            ImageSpan span = spans[i];
            String faceUrl = span.getSource();
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);
            // 由Bitmap创建的ImageSpan没有source
            if (faceUrl != null && faceUrl.contains("[")) {
                sp.replace(start, end, ParseEmojiMsgUtil.convertUnicode(faceUrl));
            }
        }
        sp.clearSpans();
        return sp.toString();
    }

    public SpannableString getExpressionString(Context context, String str, boolean disableLink) {
        // Replaces every occurrence of each name, in index order, before any span is built.
        for (int i = 0; i < MsgFaceUtils.faceImgNames.length; i++) {
            if (str.contains(MsgFaceUtils.faceImgNames[i])) {
                str = str.replace(MsgFaceUtils.faceImgNames[i].toString(), MsgFaceUtils.faceImgCodes[i].toString());
            }
        }
        SpannableString spannableString = new SpannableString(str);
        int position = 0;
        // Both paths return the same object, which holds whatever spans were set before a failure.
        try {
            ParseEmojiMsgUtil.dealExpression(context, spannableString, position, disableLink);
        } catch (Exception e) {
            return spannableString;
        }
        return spannableString;
    }




}
