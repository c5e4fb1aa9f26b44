/*
 * Removes one hello request when a "delete_request_message" broadcast arrives carrying a
 * "pos_selected" index. It deletes the matching database row, drops the entry from the fragment's
 * shared requests list, shows the empty image if nothing is left, then refreshes the adapter and
 * MainActivity's badges. The fragment registers it on its activity in onCreateView and unregisters
 * it in onDestroy.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class DeleteRequestReceiver extends BroadcastReceiver {
    final HelloRequestsFragment fragment;

    DeleteRequestReceiver(HelloRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("delete_request_message")) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // This key has the same name as the extra that openChat puts on the chat intent.
                int position = extras.getInt("pos_selected");
                // An index outside the list is ignored. For example, 3 with three requests left
                // fails the check, and so does a missing extra (read as 0) on an empty list.
                if (position >= 0 && position < fragment.requests.size()) {
                    // The row is deleted before the list entry is removed, because the friend id
                    // is read from the entry at that position.
                    DBUtil.getInstace(fragment.getActivity()).deleteHelloRequestById(fragment.userId, fragment.requests.get(position).getFriendId());
                    fragment.requests.remove(position);
                    if (fragment.requests.size() == 0)
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.adapter.notifyDataSetChanged();
                    ((MainActivity) fragment.getActivity()).refreshBadges();
                }
            }
        }
    }
}
