package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter3 extends BaseAdapter {
    /************模块信息*****************/
    private Context context;
    //数据
    private List<GroupMember> members = new ArrayList<>();

    //状态
    private int mode = -1;

    /************对象**************/
    private LayoutInflater inflater;

    /************构造函数**************/
    public GroupMemberAdapter3(Context context, List<GroupMember> members, int mode){
        this.context = context;
        this.members = members;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The mode is stored last; before this assignment it is -1, which getCount maps to zero
        // cells.
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Example: mode 1 with three members gives 3, mode 0 gives 5 whatever the list size, and
        // mode 1 with a null list gives 0.
        int count=0;

        switch (mode){
            case 0:
                count = 5;
                break;
            case 1:
                if(members != null) count = members.size();
                break;
            default:break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupMemberViewHolder3 holder;

        if (convertView == null) {
            holder = new GroupMemberViewHolder3(this);
            convertView = inflater.inflate(R.layout.live_member_item, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head_pic);
            convertView.setTag(holder);
        }else {
            holder = (GroupMemberViewHolder3)convertView.getTag();
        }

        //头像
        if(!members.get(position).getIspic()) {
            // Reached only for entries whose getIspic is false, which excludes the placeholder
            // seats LiveRoomListAdapter appends; a real member with a null thumbnail URL still
            // gets the default picture.
            if(null != members.get(position).getHEADPICTHUMB()) {
                holder.avatar.setImageURI(Uri.parse(members.get(position).getHEADPICTHUMB()));
            }else{
                holder.avatar.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.mipmap.head_def_3));
            }
        }else{
            //头像用默认图片
            holder.avatar.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.mipmap.head_def_3));
        }

        return convertView;
    }
}
