/*
 * Stores the tapped row's raw adapter position in BlackListActivity.selectedPosition, with no
 * shift for header rows.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {

    final BlackListActivity activity;

    BlackListItemClickListener(BlackListActivity blacklistactivity) {
        activity = blacklistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.selectedPosition = i;
    }
}
