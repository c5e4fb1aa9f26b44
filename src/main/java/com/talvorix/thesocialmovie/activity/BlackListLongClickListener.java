/*
 * Records the long-pressed row, shifted down by one, into the activity's selectedPosition.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class BlackListLongClickListener implements AdapterView.OnItemLongClickListener
{
	final BlackListActivity activity;
	
	BlackListLongClickListener(BlackListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
		// Returning false leaves the long press unconsumed, so the list's default long-press
		// handling can still run.
		activity.selectedPosition = position - 1;
    	return false;
	}
}
