/*
 * Records the long-pressed row on UserWantActivity as data index position-1, for use after the
 * press.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class WantItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserWantActivity activity;

	WantItemLongClickListener(UserWantActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		activity.selectedPosition = position-1;
		// Returning false leaves the long press unconsumed, so the list can still show a
		// registered context menu.
		return false;
	}
}
