/*
 * Handles a tap on a member cell: marks it selected in the adapter, then calls showMemberMenu on
 * the context, which must be a LivingActivity or the cast throws ClassCastException.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class GroupMemberClickListener2 implements View.OnClickListener {
    final GroupMemberAdapter2 owner;
    final int position;

    GroupMemberClickListener2(GroupMemberAdapter2 groupMemberAdapter2, int position) {
        this.owner = groupMemberAdapter2;
        this.position = position;
    }

    public void onClick(View view) {
        owner.setSelectedPosition(position);
        // The second argument is true only when the tapped member's user id differs from the
        // logged-in user's id.
        if (UserStateUtil.getInstace(this.owner.context).getUserInfo().getID() != owner.members.get(position).getUSERID()) {
            ((LivingActivity) this.owner.context).showMemberMenu(owner.members.get(position).getISFRIEND(), true);
        } else {
            ((LivingActivity) this.owner.context).showMemberMenu(owner.members.get(position).getISFRIEND(), false);
        }

    }
}
