/*
 * Passes a tapped row to enterRoom and subtracts one from the list position, so position 1 becomes
 * index 0.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class LiveSearchItemClickListener implements AdapterView.OnItemClickListener{
	final LiveSearchActivity activity;
	LiveSearchItemClickListener(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		this.activity.enterRoom(position - 1);
	}
}
