/*
 * Dialog click handler that joins the chat room selected in the fragment and then closes the
 * dialog.
 */
package com.talvorix.thesocialmovie.fragment;

import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class JoinRoomClickListener implements OnSweetClickListener {
    
    final FragementLive liveFragment;
    
    JoinRoomClickListener(FragementLive liveFragment) {
        this.liveFragment = liveFragment;
    }
    
    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        // selectedPosition must be a valid index into roomList; that entry's GROUPID, turned into
        // a string, is the room id.
        EMChatManager.getInstance().joinChatRoom(
                String.valueOf(((LiveRoomList) liveFragment.roomList.get(
                        liveFragment.selectedPosition)).getGROUPID()),
                new JoinLiveRoomCallback(this));
        // The dialog closes right away, and the join result arrives later through
        // JoinLiveRoomCallback.
        sweetAlertDialog.dismiss();
    }
}
