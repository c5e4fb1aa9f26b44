/*
 * Passes a font choice to the activity: the clicked position indexes Constants.fontList, and that
 * entry goes to onFontChanged. The list's items must therefore match fontList one-to-one and in
 * order.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.utils.Constants;

class FontItemClickListener2 implements com.custom.vg.list.OnItemClickListener {
	final GroupTopicDetailActivity activity;

	FontItemClickListener2(GroupTopicDetailActivity owner) {
		activity = owner;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onFontChanged(Constants.fontList[position]);
	}
}
