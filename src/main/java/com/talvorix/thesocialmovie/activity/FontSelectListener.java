/*
 * Inserts the Constants.fontList entry at the clicked position through insertEmoji, so list
 * positions must match that array's indices.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;
import com.talvorix.thesocialmovie.utils.Constants;

class FontSelectListener implements OnItemClickListener {
	final InviteDetailsActivity activity;

	FontSelectListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.insertEmoji(Constants.fontList[position]);
	}
}
