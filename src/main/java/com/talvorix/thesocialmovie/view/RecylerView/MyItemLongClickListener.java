package com.talvorix.thesocialmovie.view.RecylerView;

import android.view.View;

/**
 * Long click on a RecyclerView row: the row's view holder reports its view and position.
 */
public interface MyItemLongClickListener {
	void onItemLongClick(View view, int position);
}
