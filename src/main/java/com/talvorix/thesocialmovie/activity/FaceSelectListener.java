/*
 * Callback through which a chosen ChatEmoji is handed to whatever implements it.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.ChatEmoji;

public interface FaceSelectListener {
	public void onFaceSelected(ChatEmoji emoji);
}
