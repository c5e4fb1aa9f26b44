/*
 * Caches the one ImageView of a ChatEmojiPanelAdapter cell so a reused cell skips findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;

	/**
	 * 表情列表项的ViewHolder
	 * 
	 *
	 */
class ChatEmojiPanelHolder {
	final ChatEmojiPanelAdapter adapter;
	ChatEmojiPanelHolder(ChatEmojiPanelAdapter temp) {
		this.adapter = temp;
	}

    //显示文字表情
	public ImageView emojiImage;

}
