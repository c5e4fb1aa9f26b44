/*
 * Switches MyInviteActivity's pager to page 1 and gives the tab indicator its right-hand
 * background, the mirror of InviteTabZeroClickListener.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class InviteTabOneClickListener implements View.OnClickListener {
    final MyInviteActivity activity;

    InviteTabOneClickListener(MyInviteActivity myinviteactivity) {
        activity = myinviteactivity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(1);
        activity.tabIndicator.setBackgroundResource(R.drawable.calendary_tab_right);
    }
}
