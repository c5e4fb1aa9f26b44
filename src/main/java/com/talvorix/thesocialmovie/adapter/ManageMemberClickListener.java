package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;

/**
 * Holds the row position from bind time. The avatar shows member info and photo2 opens a private
 * chat.
 */
class ManageMemberClickListener implements View.OnClickListener {

    final ManageMemberAdapter adapter;
    int position;

    ManageMemberClickListener(ManageMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                adapter.fragment.showMemberInfo(position);
                break;
            case R.id.photo2:
                adapter.fragment.openPrivateChat(position);
                break;
            default:
                break;
        }
    }
}
