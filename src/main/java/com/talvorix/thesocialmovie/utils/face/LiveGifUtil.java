/*
 * Builds one shared list of live-room gif stickers: for numbers 1 to 10 it looks up the drawable
 * "gifNN" by name and keeps only those found, each written in text as "[gifNN]". getInstace hands
 * out the single instance, and getFileText fills its list.
 */
package com.talvorix.thesocialmovie.utils.face;

import android.content.Context;

import com.talvorix.thesocialmovie.pojo.ChatEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的动态表情 gif01 到 gif10，每个名为 "[gif01]" 这样的写法
 */
public class LiveGifUtil {
	private static final int GIF_COUNT = 10;

	private static LiveGifUtil instance;

	private List<ChatEmoji> gifs = new ArrayList<ChatEmoji>();

	private LiveGifUtil() {
	}

	public static synchronized LiveGifUtil getInstace() {
		if (instance == null) {
			instance = new LiveGifUtil();
		}
		return instance;
	}

	/**
	 * Reads the gif table once; gifs without a picture are left out.
	 */
	public synchronized void getFileText(Context context) {
		// Only a non-empty list counts as read, so a call that found no pictures lets the next
		// call search again.
		if (!gifs.isEmpty()) {
			return;
		}
		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		for (int i = 1; i <= GIF_COUNT; i++) {
			// %02d pads to two digits: i = 3 gives "gif03", i = 10 gives "gif10".
			String name = String.format("gif%02d", i);
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (resId != 0) {
				ChatEmoji gif = new ChatEmoji();
				gif.setId(resId);
				gif.setCharacter("[" + name + "]");
				list.add(gif);
			}
		}
		gifs = list;
	}
}
