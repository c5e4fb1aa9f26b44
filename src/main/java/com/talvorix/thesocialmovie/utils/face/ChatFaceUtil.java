package com.talvorix.thesocialmovie.utils.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.talvorix.thesocialmovie.pojo.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天中的大表情。
 * <p>
 * Face type 1 is the set face1 to face85; a face is sent as a message of its own whose text is
 * its name, "[face1]" to "[face85]", with the message attribute faceType 1. The faces are laid
 * out in pages of 10 for the 5-column panel, the last page filled up with blank cells.
 */
public class ChatFaceUtil {
	private static final int FACE_TYPE_DEFAULT = 1;
	private static final int FACE_COUNT = 85;
	private static final int PAGE_SIZE = 10;
	/** A big face is drawn this many dp high. */
	private static final int FACE_DP = 80;
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[face\\d+\\]");

	private static ChatFaceUtil instance;

	/** 名称到图片资源 id */
	private HashMap<String, Integer> faceMap = new HashMap<String, Integer>();

	/** 分页后的大表情，由 getFileText 填充 */
	public List<List<ChatEmoji>> emojiLists_sm = new ArrayList<List<ChatEmoji>>();

	private ChatFaceUtil() {
	}

	public static synchronized ChatFaceUtil getInstace() {
		if (instance == null) {
			instance = new ChatFaceUtil();
		}
		return instance;
	}

	/**
	 * Reads the face table once; faces without a picture are left out.
	 */
	public synchronized void getFileText(Context context) {
		if (!faceMap.isEmpty()) {
			return;
		}
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		List<ChatEmoji> faces = new ArrayList<ChatEmoji>();
		for (int i = 1; i <= FACE_COUNT; i++) {
			int resId = context.getResources().getIdentifier("face" + i, "drawable",
					context.getPackageName());
			if (resId != 0) {
				ChatEmoji face = new ChatEmoji();
				face.setId(resId);
				face.setCharacter("[face" + i + "]");
				faces.add(face);
				map.put(face.getCharacter(), resId);
			}
		}
		List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
		for (int start = 0; start < faces.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(faces.subList(start,
					Math.min(start + PAGE_SIZE, faces.size())));
			while (page.size() < PAGE_SIZE) {
				ChatEmoji blank = new ChatEmoji();
				blank.setCharacter("");
				page.add(blank);
			}
			pages.add(page);
		}
		faceMap = map;
		emojiLists_sm = pages;
	}

	/**
	 * A face message's text with its face shown as the big picture. Only face type 1 has
	 * pictures; for any other type the text stays as it is.
	 */
	public SpannableString getExpressionString(Context context, int faceType, String str) {
		SpannableString spannableString = new SpannableString(str);
		if (faceType != FACE_TYPE_DEFAULT) {
			return spannableString;
		}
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
	 * The face's name shown as its big picture; its text is what the face message sends.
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
