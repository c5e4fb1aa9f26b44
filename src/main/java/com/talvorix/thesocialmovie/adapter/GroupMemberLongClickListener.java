/*
 * Forwards a long press on a member avatar to the fragment's mentionMember with the bound row
 * position. It returns false, so the press is not reported as consumed.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class GroupMemberLongClickListener implements View.OnLongClickListener {

    final GroupMemberAdapter adapter;
    int position;

    GroupMemberLongClickListener(GroupMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                adapter.fragment.mentionMember(position);
                break;
            default:
                break;
        }
        return false;
    }
}
