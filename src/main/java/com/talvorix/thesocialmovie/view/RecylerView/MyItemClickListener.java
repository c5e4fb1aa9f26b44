package com.talvorix.thesocialmovie.view.RecylerView;

import android.view.View;

/**
 * Click on a RecyclerView row: the row's view holder reports its view and position.
 */
public interface MyItemClickListener {
	void onItemClick(View view, int position);
}
