package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Maps a tapped row to its visitor, so row 1 opens data index 0.
 */
class VisitItemClickListener implements AdapterView.OnItemClickListener {
	final VisitActivity activity;

	VisitItemClickListener(VisitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// footer rows have no visitor behind them
		if (parent instanceof ListView
				&& position >= parent.getCount() - ((ListView) parent).getFooterViewsCount()) {
			return;
		}
		// list positions are one ahead of the data positions
		activity.openUserInfo(position-1);
	}
}
