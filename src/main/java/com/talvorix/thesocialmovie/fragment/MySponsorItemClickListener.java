package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.activity.MyInviteActivity;

class MySponsorItemClickListener implements AdapterView.OnItemClickListener {
    final MySponsorFragment fragment;

    MySponsorItemClickListener(MySponsorFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list header takes position 0
        boolean canOpen = false;
        // An invite with STATUS 3 counts as active. Any other is active only if it has not
        // expired. The shared invites list must line up with the adapter rows.
        if (MySponsorFragment.invites.get(position - 1).getSTATUS() == 3) {
            canOpen = true;
        } else {
            canOpen = !MySponsorFragment.invites.get(position - 1).getEXPIRE();
        }
        ((MyInviteActivity) fragment.getActivity()).openInviteDetail(MySponsorFragment.invites.get(position - 1).getIID()+"", fragment.userId, canOpen);
    }
}
