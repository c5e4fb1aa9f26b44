/*
 * Holds the avatar view of one member cell so GroupMemberAdapter3 can rebind a recycled cell
 * without looking the view up again.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GroupMemberViewHolder3 {
    /*************模块信息***************/
    final GroupMemberAdapter3 adapter;
    /*****************View组件信息***************/
    SimpleDraweeView avatar;//头像

    /*****************构造器*******************/
    public GroupMemberViewHolder3(GroupMemberAdapter3 adapter){
        this.adapter = adapter;
    }
}
