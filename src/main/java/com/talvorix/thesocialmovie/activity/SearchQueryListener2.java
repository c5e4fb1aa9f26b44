/*
 * Friend search listener: clearing the text restores the full friend list, and submitting
 * non-empty text records an analytics event, shows loading and filters friends by the query.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v7.widget.SearchView.OnQueryTextListener;

/**
 * 好友搜索
 */
class SearchQueryListener2 implements OnQueryTextListener {
	final MainActivity activity;
	SearchQueryListener2(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onQueryTextChange(String newText) {
		if ("".equals(newText)) {
			activity.messageFragment.refreshFriends();
		}
		// Returning false keeps SearchView's default handling.
		return false;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!"".equals(query)) {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "100044");
			activity.showLoading();
			activity.messageFragment.filterFriends(query);
		}
		return false;
	}
}
