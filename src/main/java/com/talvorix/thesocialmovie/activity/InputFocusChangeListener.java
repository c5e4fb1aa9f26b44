/*
 * Switches the comment input bar between two colour schemes as focus changes. With focus, the
 * background is blue (0,129,255) and the send text is white. Without focus, the background is
 * white and the send text is grey (100,100,100).
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Color;
import android.view.View;

/**
 * 输入框焦点变化时切换颜色
 * 
 *
 * InputFocusChangeListener.java
 */
class InputFocusChangeListener implements View.OnFocusChangeListener {

	final SquareDetailsCommentActivity activity;

	InputFocusChangeListener(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.inputLayout.setBackgroundColor(Color.rgb(0,129,255));
			activity.sendButton.setTextColor(Color.rgb(255, 255, 255));
		} else {
			activity.inputLayout.setBackgroundColor(Color.rgb(255,255,255));
			activity.sendButton.setTextColor(Color.rgb(100, 100, 100));
		}
	}

}
