package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping the header row at position 0 passes -1 to openChat.
 */
class WantsItemClickListener implements AdapterView.OnItemClickListener {
    final MovieWantsActivity activity;

    WantsItemClickListener(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The list has a header row, so positions are shifted by one
        activity.openChat(i - 1);
    }
}
