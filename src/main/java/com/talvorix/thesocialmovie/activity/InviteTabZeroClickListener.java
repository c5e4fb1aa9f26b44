/*
 * Switches MyInviteActivity's pager to page 0 and gives the tab indicator its left-hand
 * background, the mirror of InviteTabOneClickListener.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class InviteTabZeroClickListener implements View.OnClickListener {
    final MyInviteActivity activity;

    InviteTabZeroClickListener(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onClick(View view) {
		activity.pager.setCurrentItem(0);
		activity.tabIndicator.setBackgroundResource(R.drawable.calendary_tab_left);
    }
}
