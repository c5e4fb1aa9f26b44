package com.talvorix.thesocialmovie.utils.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天输入框的小表情。
 * <p>
 * A face is written in the text by its name from MsgFaceUtils, e.g. "[e嘿嘿]", and shown with the
 * picture emoji_&lt;code&gt;. The faces are laid out in pages of 20 for the 7-column panel; the last
 * page is filled up with blank cells and every page ends with the delete key (emoji_del).
 */
public class FaceConversionUtil {
	private static final int PAGE_SIZE = 20;
	/** A face is drawn this many dp high in the text. */
	private static final int FACE_DP = 22;
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil instance;

	/** 名称到图片资源 id */
	private HashMap<String, Integer> faceMap = new HashMap<String, Integer>();

	/** 分页后的表情，由 getFileText 填充 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * Reads the face table once: each name in MsgFaceUtils whose picture exists becomes a face.
	 * Later calls keep the table already read.
	 */
	public synchronized void getFileText(Context context) {
		if (!faceMap.isEmpty()) {
			return;
		}
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
		for (int i = 0; i < MsgFaceUtils.faceImgNames.length; i++) {
			String code = MsgFaceUtils.faceImgCodes[i];
			String hex = code.substring(code.indexOf("]") + 1, code.lastIndexOf("["));
			int resId = context.getResources().getIdentifier("emoji_" + hex, "drawable",
					context.getPackageName());
			if (resId != 0) {
				ChatEmoji emoji = new ChatEmoji();
				emoji.setId(resId);
				emoji.setCharacter(MsgFaceUtils.faceImgNames[i]);
				emojis.add(emoji);
				map.put(MsgFaceUtils.faceImgNames[i], resId);
			}
		}
		List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
		for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start,
					Math.min(start + PAGE_SIZE, emojis.size())));
			while (page.size() < PAGE_SIZE) {
				ChatEmoji blank = new ChatEmoji();
				blank.setCharacter("");
				page.add(blank);
			}
			ChatEmoji delete = new ChatEmoji();
			delete.setId(R.drawable.emoji_del);
			delete.setCharacter("");
			page.add(delete);
			pages.add(page);
		}
		faceMap = map;
		emojiLists = pages;
	}

	/**
	 * The text with every known face name shown as its picture; other bracketed text stays as it
	 * is.
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		Matcher matcher = FACE_PATTERN.matcher(str);
		while (matcher.find()) {
			Integer resId = faceMap.get(matcher.group());
			if (resId != null) {
				spannableString.setSpan(new ImageSpan(faceDrawable(context, resId)), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/**
	 * The face's name shown as its picture, to be appended to the input box.
	 */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		SpannableString face = new SpannableString(spannableString);
		face.setSpan(new ImageSpan(faceDrawable(context, imgId)), 0, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return face;
	}

	private static Drawable faceDrawable(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		int size = (int) (FACE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
