/*
 * Applies an accepted friend request on the fragment's behalf. Message 1 marks currentRequest as
 * passed with state 2, refreshes the list, stores the friend pairing in the local database and
 * deletes the pending request. It then hides loading and refreshes the badges. Any other message
 * code is ignored.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class FriendRequestHandler extends Handler {
    final FriendRequestFragment fragment;

    FriendRequestHandler(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            // Case 1 falls out of the switch into the code below; every other code returns.
            case 1:
        }
        // Mark the current request as accepted and store the new friend locally
        this.fragment.currentRequest.setType("pass");
        this.fragment.currentRequest.setState(2);
        this.fragment.adapter.notifyDataSetChanged();
        // The stored friend record holds only two ids, the user as user and the friend as ID; both
        // strings must parse as integers.
        UserObject userObject = new UserObject();
        userObject.setUser(Integer.parseInt(this.fragment.currentRequest.getUserId()));
        userObject.setID(Integer.parseInt(this.fragment.currentRequest.getFriendId()));
        DBUtil.getInstace(this.fragment.getActivity()).insertFriendUser(userObject);
        // The request is deleted only from the database, so its row stays in requests and is shown
        // in the accepted state.
        DBUtil.getInstace(this.fragment.getActivity()).deleteRequestById(this.fragment.currentRequest.getUserId(), this.fragment.currentRequest.getFriendId());
        ((MainActivity) this.fragment.getActivity()).hideLoading();
        ((MainActivity) this.fragment.getActivity()).refreshBadges();
    }
}
