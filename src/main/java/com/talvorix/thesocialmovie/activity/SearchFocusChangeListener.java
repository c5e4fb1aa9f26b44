/*
 * Collapses the activity's search view when the watched view loses focus; gaining focus, or a null
 * search view, does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
	
	final LivingShareFriendActivity activity;
	
	SearchFocusChangeListener(LivingShareFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.searchView != null) {
			activity.searchView.onActionViewCollapsed();
		}
	}

}
