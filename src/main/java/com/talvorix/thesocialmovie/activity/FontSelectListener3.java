/*
 * Item-click listener that applies the font at the clicked position of Constants.fontList to the
 * details activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.utils.Constants;

class FontSelectListener3 implements com.custom.vg.list.OnItemClickListener {
	final SquareDetailsActivity activity;

	FontSelectListener3(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		// The clicked index must lie within fontList's bounds.
		activity.setFont(Constants.fontList[index]);
	}
}
