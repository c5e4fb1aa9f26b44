/*
 * Avatar tap handler that calls openUserInfo on the adapter's FriendFragment, passing the row
 * position captured when the row was bound.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

class FriendClickListener  implements View.OnClickListener{

    final FriendsAdapter owner;
    final int position;
    
    FriendClickListener(FriendsAdapter owner,int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        owner.fragment.openUserInfo(position);
    }

}
