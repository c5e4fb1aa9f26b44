/*
 * Fills room tiles from LiveRoomList entries. TYPE 1 rooms show a cover, time or status, a
 * description and a member grid padded with placeholder seats; TYPE 2 rooms show the live-room
 * block with the room name, DES and a user count. After the type branch, the name, number,
 * description, STATUS, encryption and fullness set the remaining views, and one position-bound
 * LiveRoomClickListener is attached to six views. Sizes are computed once in the constructor from
 * PicUtil.getWidth, and horizontal padding alternates between even and odd positions.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomListAdapter extends BaseAdapter {
    /*************模块信息******************/
    Context context;
    //数据
    private List<LiveRoomList> rooms = new ArrayList<>();

/*************控件******************/
private LayoutInflater inflater;
    /**
     * Only the listener from the latest bind is kept here; each tile's views hold their own.
     */
    private LiveRoomClickListener clickListener;

    //用户头像grid
    private GroupMemberAdapter3 memberAdapter;

    //改变布局
    private AbsListView.LayoutParams itemParams;
    /**
     * One params object is shared by the cover container, the cover and the shade image, so all
     * three take the same size.
     */
    private RelativeLayout.LayoutParams coverParams;

    //时间格式化
    private SimpleDateFormat timeFormat;

    /*************主界面使用的构造器******************/

    public LiveRoomListAdapter(Context context, List<LiveRoomList> rooms){
        this.context = context;

        this.rooms = rooms;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Example: if PicUtil.getWidth returns 1080, each tile is 540 wide with wrap-content
        // height, and the cover is 540 by (int)(540*0.6) = 324. The halving is integer division,
        // so 1081 would also give 540.
        itemParams = new AbsListView.LayoutParams(PicUtil.getWidth(this.context)/2, AbsListView.LayoutParams.WRAP_CONTENT);
        coverParams = new RelativeLayout.LayoutParams(PicUtil.getWidth(this.context)/2, (int)(PicUtil.getWidth(this.context)/2*0.6));

        // One formatter serves all rows: a SHOWTIME millisecond value is rendered as hours and
        // minutes followed by a fixed start-broadcast suffix.
        timeFormat = new SimpleDateFormat("HH:mm 开播");

    }

    public int getCount() {
        return rooms.size();
    }

    public Object getItem(int position) {
        return rooms.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /*****************View************************/
public View getView(int position, View convertView, ViewGroup parent) {
    final LiveRoomViewHolder holder;

    // The cover size params are applied only when a tile is first inflated; recycled tiles already
    // carry them.
    if (convertView == null) {
        holder = new LiveRoomViewHolder(this);
        convertView = inflater.inflate(R.layout.live_room_item, null);
        holder.itemContainer = (RelativeLayout)convertView.findViewById(R.id.room_item_container);
        holder.coverContainer = (RelativeLayout)convertView.findViewById(R.id.cover_container);
        holder.liveContainer = (RelativeLayout)convertView.findViewById(R.id.live_room_container);
        holder.roomContainer = (RelativeLayout)convertView.findViewById(R.id.single_room_container);
        holder.memberContainer = (RelativeLayout)convertView.findViewById(R.id.group_member_container);
        holder.cover = (SimpleDraweeView)convertView.findViewById(R.id.room_cover);
        holder.lockIcon = (ImageView)convertView.findViewById(R.id.locked_icon);
        holder.statusIcon = (ImageView)convertView.findViewById(R.id.shade);
        holder.passwordIcon = (ImageView)convertView.findViewById(R.id.password_icon);
        holder.liveIcon = (ImageView)convertView.findViewById(R.id.light);
        holder.fullIcon = (ImageView)convertView.findViewById(R.id.full_icon);
        holder.fullTagIcon = (ImageView)convertView.findViewById(R.id.full_tag);
        holder.liveTagIcon = (ImageView)convertView.findViewById(R.id.live_icon);
        holder.nameView = (TextView)convertView.findViewById(R.id.room_name);
        holder.roomNumView = (TextView)convertView.findViewById(R.id.room_number);
        holder.descView = (TextView)convertView.findViewById(R.id.room_desc);
        holder.timeView = (TextView)convertView.findViewById(R.id.time_view);
        holder.statusView = (TextView)convertView.findViewById(R.id.status_view);
        holder.roomNameView = (TextView)convertView.findViewById(R.id.live_room_name);
        holder.userCountView = (TextView)convertView.findViewById(R.id.user_count);
        holder.memberCountView = (TextView)convertView.findViewById(R.id.member_count);
        holder.lockedContainer = (RelativeLayout)convertView.findViewById(R.id.locked_container);
        holder.memberGrid = (GridView)convertView.findViewById(R.id.member_grid);
        // Cover, container and shade get the same computed size so the shade overlays the cover
        // exactly.
        holder.coverContainer.setLayoutParams(coverParams);
        holder.cover.setLayoutParams(coverParams);
        holder.statusIcon.setLayoutParams(coverParams);
        convertView.setTag(holder);
    }else {
        holder = (LiveRoomViewHolder)convertView.getTag();
    }

    //房间类型
    switch (rooms.get(position).getTYPE()){
        // Both TYPE branches set the visibility of the same eight views, so a recycled tile
        // switching type shows no leftover block. Other TYPE values change none of them.
        case 1:
            //一人房or 多人房
            holder.timeView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.memberContainer.setVisibility(View.GONE);
            holder.liveTagIcon.setVisibility(View.GONE);
            holder.liveContainer.setVisibility(View.GONE);
            holder.roomContainer.setVisibility(View.VISIBLE);
            holder.memberGrid.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.VISIBLE);

            //房间屏幕
            holder.cover.setImageURI(Uri.parse(rooms.get(position).getHPHOTO()));

            //房间成员
            List<GroupMember> users = rooms.get(position).getUSERLIST();
            // MAXNUM is the number of seats the grid should show, filled and empty.
            int maxNum = rooms.get(position).getMAXNUM();

            //用空图标填充空位
            int userCount = 0;
            // Example: MAXNUM 4 with 1 member appends 3 entries marked setIspic(true), so the grid
            // shows 4 cells. When members already reach MAXNUM, the loop adds none.
            if(null != users) {
                userCount = users.size();
            } else {
                // A null member list is replaced by a new local list so the padding still works;
                // the room entry's own list is not updated.
                users = new ArrayList<>();
            }
            for(int i=0;i<maxNum - userCount;i++){
                GroupMember nullUser = new GroupMember();
                nullUser.setIspic(true);
                users.add(nullUser);
            }

            //房间成员头像展示区
            memberAdapter = new GroupMemberAdapter3(context, users, 1);
            holder.memberGrid.setAdapter(memberAdapter);
            // The listener carries the tile position, so a tap reports both the room and the
            // tapped seat index.
            holder.memberGrid.setOnItemClickListener(new RoomMemberItemClickListener(this,position));

            break;
        case 2:
            //直播间
            holder.timeView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.liveTagIcon.setVisibility(View.VISIBLE);
            holder.liveContainer.setVisibility(View.VISIBLE);
            holder.memberContainer.setVisibility(View.VISIBLE);
            // In the live-room block the member-count view shows DES, the same field the
            // description view shows for TYPE 1 rooms.
            holder.roomNameView.setText(rooms.get(position).getROOMNAME());
            holder.memberCountView.setText(rooms.get(position).getDES());
            // USERCOUNT is shown with a people suffix appended.
            holder.userCountView.setText(rooms.get(position).getUSERCOUNT()+"人");
            holder.roomContainer.setVisibility(View.GONE);
            holder.memberGrid.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);

            holder.cover.setImageURI(Uri.parse(rooms.get(position).getROOMPIC()));
    }

    //房间名
    if(null != rooms.get(position).getNAME() && !rooms.get(position).getNAME().equals("")){
        // A null or empty name clears the text, so a recycled tile does not show the previous
        // room's name.
        holder.nameView.setText(rooms.get(position).getNAME());
    }else{
        holder.nameView.setText("");
    }

    //房间号
    if(null != rooms.get(position).getROOMNUM() && !rooms.get(position).getROOMNUM().equals("")) {
        // The room number gets a label prefix, and the text is cleared when the number is absent.
        holder.roomNumView.setText("房号 " + rooms.get(position).getROOMNUM());
    }else{
        holder.roomNumView.setText("");
    }

    //房间描述
    if(null != rooms.get(position).getDES() && !rooms.get(position).getDES().equals("")) {
        // When DES is null or empty the description shows a fixed no-announcement placeholder.
        holder.descView.setText(rooms.get(position).getDES());
    }else{
        holder.descView.setText("该房间暂无公告");
    }

    //房间状态
    switch (rooms.get(position).getSTATUS()) {
        // STATUS 1 formats a positive SHOWTIME into the time text and clears it otherwise. An
        // unencrypted room then shows the lock icon and hides the locked container. An encrypted
        // room hides the lock icon, shows the locked container with its password icon, and moves
        // the formatted time into the status text.
        case 1:
            //显示开播时间
            if (rooms.get(position).getSHOWTIME() > 0) {
                holder.timeView.setText(timeFormat.format(rooms.get(position).getSHOWTIME()));
            } else {
                holder.timeView.setText("");
            }
            if (rooms.get(position).getISENCRYPTED() == false) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockedContainer.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
                holder.lockedContainer.setVisibility(View.VISIBLE);
                holder.passwordIcon.setVisibility(View.VISIBLE);
                holder.timeView.setText("");
                holder.statusView.setText(timeFormat.format(rooms.get(position).getSHOWTIME()));
            }
            break;
        // STATUS 2 always hides the lock icon. The live string goes into the time text for open
        // rooms, or into the status text inside the locked container for encrypted ones, with the
        // password icon hidden.
        case 2:
            holder.lockIcon.setVisibility(View.GONE);
            if (rooms.get(position).getISENCRYPTED() == false) {
                holder.lockedContainer.setVisibility(View.GONE);
                holder.timeView.setText("正在直播");
            } else {
                holder.lockedContainer.setVisibility(View.VISIBLE);
                holder.timeView.setText("");
                holder.passwordIcon.setVisibility(View.GONE);
                holder.statusView.setText("正在直播");
            }
            break;
        default:
            break;
    }

    //是否满员
    if(rooms.get(position).getISFULL() == true){
        // Full rooms show the small full tag when encrypted and the full icon otherwise; rooms
        // that are not full hide both.
        if(rooms.get(position).getISENCRYPTED() == true){
            holder.fullIcon.setVisibility(View.GONE);
            holder.fullTagIcon.setVisibility(View.VISIBLE);
        }else{
            holder.fullIcon.setVisibility(View.VISIBLE);
            holder.fullTagIcon.setVisibility(View.GONE);
        }
    }else{
        holder.fullIcon.setVisibility(View.GONE);
        holder.fullTagIcon.setVisibility(View.GONE);
    }

    //点击事件
    clickListener = new LiveRoomClickListener(this, position);
    // The same listener instance goes on all six views, and each of their ids appears in
    // LiveRoomClickListener's case list.
    holder.cover.setOnClickListener(clickListener);
    holder.lockIcon.setOnClickListener(clickListener);
    holder.timeView.setOnClickListener(clickListener);
    holder.lockedContainer.setOnClickListener(clickListener);
    holder.liveIcon.setOnClickListener(clickListener);
    holder.statusView.setOnClickListener(clickListener);

    //边距
    if(position%2 == 0){
        // Even positions get 5 left and 2 right, odd positions the reverse, with 4 top and bottom,
        // all converted through PicUtil.dip2px. Two tiles placed side by side therefore have 2+2
        // between them and 5 at each outer edge.
        holder.itemContainer.setPadding(PicUtil.dip2px(context,5), PicUtil.dip2px(context,4),
                    PicUtil.dip2px(context,2),PicUtil.dip2px(context,4));
    }else{
        holder.itemContainer.setPadding(PicUtil.dip2px(context,2), PicUtil.dip2px(context,4),
                PicUtil.dip2px(context,5),PicUtil.dip2px(context,4));
    }

    //固定item宽度为屏幕一半
    convertView.setLayoutParams(itemParams);

    // By this point the tile carries itemParams, which is set on every bind because the row was
    // inflated without a parent and has no width of its own.
    return convertView;
}

}
