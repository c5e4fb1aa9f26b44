/*
 * Shows group members as grid cells with an avatar thumbnail, a name and a badge, and tracks one
 * selected position. A tap on a cell goes through GroupMemberClickListener2, which calls
 * setSelectedPosition and then asks the hosting LivingActivity to show a member menu.
 * setSelectedPosition triggers a full rebind, in which the selected cell hides its badge and all
 * other cells show it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter2 extends BaseAdapter {
    Context context;
    List<GroupMember> members = new ArrayList();

    private LayoutInflater inflater;

    /**
     * -1 means no cell is selected, since list positions start at 0, so every badge is visible
     * until the first tap.
     */
    private int selectedPosition = -1;


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Makes getView run again for the visible cells, so badge visibility follows the new
        // selection.
        notifyDataSetChanged();
    }


    public GroupMemberAdapter2(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.members.size();
    }

    public Object getItem(int position) {
        return this.members.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder2 holder;
        if (convertView == null) {
            holder = new GroupMemberViewHolder2(this);
            convertView = inflater.inflate(R.layout.grid_chatroom_member2, null);
            holder.container = ((RelativeLayout) convertView.findViewById(R.id.member_container));
            holder.avatar = ((SimpleDraweeView) convertView.findViewById(R.id.avatar_view));
            holder.badge = ((CircleImageView) convertView.findViewById(R.id.audio_badge));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name_view));
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberViewHolder2) convertView.getTag();
        }

        holder.avatar.setImageURI(Uri.parse(this.members.get(position).getHEADPICTHUMB()));

        String name = this.members.get(position).getUSERNAME();
        // Null and empty names both end up as "", which clears any text a recycled cell still
        // held.
        if ((name != null) && (!"".equals(name))) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText("");
        }

        if (selectedPosition == position) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
        }


        // A new listener is attached on every bind because a recycled cell may now stand for a
        // different position.
        holder.container.setOnClickListener(new GroupMemberClickListener2(this, position));

        return convertView;
    }
}
