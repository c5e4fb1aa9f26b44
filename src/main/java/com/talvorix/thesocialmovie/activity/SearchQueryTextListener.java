/*
 * Clearing the query reloads the full friend list. Submitting non-empty text logs an analytics
 * event, shows loading and runs a server search.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v7.widget.SearchView;

/**
 * 查找好友是通过文字内容进行的查询
 *
 */
class SearchQueryTextListener implements SearchView.OnQueryTextListener {
	
	final LivingShareFriendActivity activity;
	
	SearchQueryTextListener(LivingShareFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		if ("".equals(newText)) {
			activity.loadFriends();
		}
		// Returning false leaves the SearchView's default handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!"".equals(query)) {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "100044");
			activity.showLoading();
			activity.searchFriends(query);
		}
		return false;
	}

}
