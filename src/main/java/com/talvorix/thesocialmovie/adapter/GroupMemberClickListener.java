/*
 * Forwards a tap on a member avatar to the owning fragment's onMemberClick with the row position
 * captured at bind time; taps on any other view id are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class GroupMemberClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;
    int position;

    GroupMemberClickListener(GroupMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                adapter.fragment.onMemberClick(position);
                break;
            default:
                break;
        }
    }
}
