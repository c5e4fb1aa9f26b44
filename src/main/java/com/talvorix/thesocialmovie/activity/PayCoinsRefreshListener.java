/*
 * Pull to refresh on the coin screen sends a fresh balance request through the activity it was
 * built with.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the coin balance.
 */
class PayCoinsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final PayCoinsActivity activity;

	PayCoinsRefreshListener(PayCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadCoinBalance();
	}
}
