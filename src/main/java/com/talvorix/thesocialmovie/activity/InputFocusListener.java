/*
 * Restyles the reply bar when the input gains or loses focus. With focus, the bar uses
 * post_text_input_area and the button text is white. Without focus, the bar uses the shadow colour
 * and the button text is grey (100,100,100).
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Color;
import android.view.View;

import com.talvorix.thesocialmovie.R;

class InputFocusListener implements View.OnFocusChangeListener {
	final GroupTopicDetailActivity activity;
	InputFocusListener(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.replyBar.setBackgroundColor(activity.getResources().getColor(R.color.post_text_input_area));
			activity.replyButton.setTextColor(Color.rgb(255, 255, 255));
		} else {
			activity.replyBar.setBackgroundColor(activity.getResources().getColor(R.color.post_text_input_area_shadow));
			activity.replyButton.setTextColor(Color.rgb(100, 100, 100));
		}
	}
}
