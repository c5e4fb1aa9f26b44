/*
 * Avatar click handler for a hello-request row: asks the adapter's HelloRequestsFragment to show
 * the requester's info.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

class HelloDeleteClickListener implements View.OnClickListener {

	final HelloViewHolder holder;
	final HelloListAdapter adapter;

	HelloDeleteClickListener(HelloViewHolder holder, HelloListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// getPosition is read when the click happens, so the handler follows the row after items
		// are removed.
		holder.adapter.fragment.showRequesterInfo(holder.getPosition());
	}
}
