/*
 * Click handler shared by both buttons of an invite row. It branches first on the tapped view's
 * id, then on the adapter's type. It then calls the matching FriendsInviteActivity method with the
 * row position captured at bind time. For a given type, both buttons behave the same.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.Button;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.FriendsInviteActivity;

class InviteClickListener implements View.OnClickListener {

    final InviteAdapter owner;
    int	position;

    public InviteClickListener(InviteAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.first_button:
            switch (owner.type) {

            case 1:
                ((FriendsInviteActivity)owner.context).sendFriendRequest(position);
                ((Button)v).setText("等待验证");
                v.setBackgroundResource(R.drawable.invite_button_receive);
                // After a friend request the button shows a waiting label and loses its listener,
                // so a second tap sends nothing. The next getView call for this row restores the
                // type's label and a fresh listener.
                v.setOnClickListener(null);
                break;
            case 2:
                ((FriendsInviteActivity)owner.context).inviteFriend(position); 
                ((Button)v).setText("已邀请");
                v.setBackgroundResource(R.drawable.invite_button_states2);;
                // Invites follow the same one-shot pattern: the label and background change and
                // the listener is removed.
                v.setOnClickListener(null);
                break;
            // Opening a chat leaves the button unchanged and still clickable.
            case 3:
            	((FriendsInviteActivity)owner.context).openChat(position);
            	break;
            }
            break;
        case R.id.second_button:
            switch (owner.type) {
            case 1:
                ((FriendsInviteActivity)owner.context).sendFriendRequest(position);
                ((Button)v).setText("等待验证");
                v.setBackgroundResource(R.drawable.invite_button_receive);
                v.setOnClickListener(null);
                break;
            case 2:
                ((FriendsInviteActivity)owner.context).inviteFriend(position);
                ((Button)v).setText("已邀请");
                v.setBackgroundResource(R.drawable.invite_button_states2);;
                v.setOnClickListener(null);
                break;
            case 3:
            	((FriendsInviteActivity)owner.context).openChat(position);
            	break;
            }
            break;
        default:
            break;
        }
    }
}
