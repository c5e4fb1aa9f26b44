/*
 * Drives the cinema search in CinemaChooseActivity. Submitting a non-empty query stores it as the
 * keyword, hides the keyboard and reloads the first page. Clearing the text resets the keyword to
 * empty and reloads the first page. Both callbacks return false.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final CinemaChooseActivity activity;

	SearchQueryListener(CinemaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if ("".equals(newText)) {
			activity.searchKeyword = "";
			activity.loadFirstPage();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!"".equals(query)) {
			activity.searchKeyword = query;
			activity.hideKeyboard();
			activity.loadFirstPage();
		}
		return false;
	}
}
