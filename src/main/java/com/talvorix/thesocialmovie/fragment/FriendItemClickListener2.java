/*
 * Opens ChatActivity for a tapped friend request and passes the friend's id, picture and name as
 * extras.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.utils.Utils;

class FriendItemClickListener2 implements AdapterView.OnItemClickListener {
    final FriendRequestFragment fragment;

    FriendItemClickListener2(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The loop body returns on its first check, so this is an early exit for fast double
        // clicks and for position 0, which is the header view added by initViews.
        while ((Utils.isFastDoubleClick()) || (paramInt == 0))
            return;
        Intent intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
        // List positions are one ahead of requests because of the header, so position 3 reads
        // requests index 2.
        intent.putExtra("id", (this.fragment.requests.get(paramInt - 1)).getFriendId());
        intent.putExtra("pic", (this.fragment.requests.get(paramInt - 1)).getFriendPic());
        intent.putExtra("name", (this.fragment.requests.get(paramInt - 1)).getFriendName());
        this.fragment.startActivity(intent);
    }
}
