/*
 * Item-click callback for a list whose positions index Constants.fontList. Tapping position index
 * inserts that array entry into the activity's input through insertText, so the list order must
 * match the array order.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.ListItemClickCallback;
import com.talvorix.thesocialmovie.utils.Constants;

/**
 * ListView的条目点击事件
 *
 * FontItemClickListener.java
 */
class FontItemClickListener implements ListItemClickCallback {
	final SquareDetailsCommentActivity activity;
	
	FontItemClickListener(SquareDetailsCommentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
		// An index past the end of fontList throws ArrayIndexOutOfBoundsException.
		activity.insertText(Constants.fontList[index]);
	}

}
