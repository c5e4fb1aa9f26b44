/*
 * Opens a chat for the tapped row of NearByPeopleActivity's list. The list position is shifted
 * down by one, so position 1 opens entry 0 and position 0 gives -1.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class NearByItemClickListener implements AdapterView.OnItemClickListener {
    final NearByPeopleActivity activity;

    NearByItemClickListener(NearByPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        activity.openChat(arg2 - 1);
    }
}
