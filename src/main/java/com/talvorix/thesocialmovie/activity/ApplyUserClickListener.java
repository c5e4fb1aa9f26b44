/*
 * Opens the profile of the tapped applicant in MyInviteApply, passing its UID as a string together
 * with its user type from joinUsers.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.MyJoinuser;

class ApplyUserClickListener implements AdapterView.OnItemClickListener {
    final MyInviteApply apply;

    ApplyUserClickListener(MyInviteApply myinviteapply) {
        apply = myinviteapply;
    }

    /**
     * Position i maps to joinUsers index i - 1.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The list has a header row, so positions are shifted by one
        apply.openUserInfo("" + ((MyJoinuser) apply.joinUsers.get(i - 1)).getUID(), ((MyJoinuser) apply.joinUsers.get(i - 1)).getUSERTYPE());
    }
}
