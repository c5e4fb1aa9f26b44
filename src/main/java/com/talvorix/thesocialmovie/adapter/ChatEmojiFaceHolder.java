/*
 * Caches the one ImageView of a ChatEmojiFaceAdapter cell so a reused cell skips findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;

	/**
	 * 表情列表项的ViewHolder
	 *
	 */
class ChatEmojiFaceHolder {
	final ChatEmojiFaceAdapter adapter;
	ChatEmojiFaceHolder(ChatEmojiFaceAdapter temp) {
		this.adapter = temp;
	}
    //显示文字表情
	public ImageView emojiImage;

}
