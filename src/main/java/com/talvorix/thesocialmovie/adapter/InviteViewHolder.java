/*
 * Caches the views of one invite row. InviteAdapter.getView fills these fields when it inflates
 * layout_invite_item, then toggles the two layouts between the third-party and phone
 * presentations.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class InviteViewHolder {

    SimpleDraweeView avatar;
    TextView username;
    TextView nickname;
    TextView phone;
    Button firstButton;
    Button secondButton;
    RelativeLayout thirdPartyLayout;
    RelativeLayout phoneLayout;
    final InviteAdapter owner;

    public InviteViewHolder(InviteAdapter owner) {
        this.owner = owner;
    }
}
