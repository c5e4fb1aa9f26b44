/*
 * Binds LiveRoomList entries to compact room rows built from live_room_simple, showing a cover,
 * name, number, description, start time, a lock icon and a live icon. getView reuses a
 * LiveRoomSimpleViewHolder from the row's tag, or inflates the layout and builds one, then sets
 * the views from the entry at that position. No click handling is attached in this adapter.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomSimpleAdapter extends BaseAdapter {
    /********************模块信息**********************/
    private Context context;
    //数据
    private List<LiveRoomList> rooms = new ArrayList<>();

    /********************View信息**********************/
    private LayoutInflater inflater;

    //时间格式化
    private SimpleDateFormat timeFormat;

    /************构造函数**************/
    public LiveRoomSimpleAdapter(Context context, List<LiveRoomList> rooms){
        this.context = context;

        this.rooms = rooms;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // SHOWTIME milliseconds are formatted as hours and minutes followed by a start-broadcast
        // suffix.
        timeFormat = new SimpleDateFormat("HH:mm 开播");

    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveRoomSimpleViewHolder holder;

        if (convertView == null) {
            holder = new LiveRoomSimpleViewHolder(this);
            convertView = inflater.inflate(R.layout.live_room_simple, null);
            //********从XML中加载View********//
            holder.cover = (SimpleDraweeView)convertView.findViewById(R.id.room_cover);
            // The holder's liveIcon takes the view with id locked_icon and its lockIcon takes the
            // view with id light; the visibility logic below works on these holder fields.
            holder.liveIcon = (ImageView)convertView.findViewById(R.id.locked_icon);
            holder.lockIcon = (ImageView)convertView.findViewById(R.id.light);
            holder.nameView = (TextView)convertView.findViewById(R.id.name_view);
            holder.roomNumView = (TextView)convertView.findViewById(R.id.room_number);
            holder.timeView = (TextView)convertView.findViewById(R.id.start_time);
            holder.descView = (TextView)convertView.findViewById(R.id.room_desc);
            convertView.setTag(holder);
        }else{
            holder = (LiveRoomSimpleViewHolder)convertView.getTag();
        }

        //房间屏幕
        holder.cover.setImageURI(Uri.parse(rooms.get(position).getHPHOTO()));

        //房间名
        if(null != rooms.get(position).getNAME() && !rooms.get(position).getNAME().equals("")){
            // A null or empty name clears the text so a recycled row does not show the previous
            // name.
            holder.nameView.setText(rooms.get(position).getNAME());
        }else{
            holder.nameView.setText("");
        }

        //房间号
        if(null != rooms.get(position).getROOMNUM() && !rooms.get(position).getROOMNUM().equals("")) {
            // The room number is shown as is, without the label LiveRoomListAdapter adds.
            holder.roomNumView.setText(rooms.get(position).getROOMNUM());
        }

        //房间描述
        if(null != rooms.get(position).getDES() && !rooms.get(position).getDES().equals("")) {
            holder.descView.setText(rooms.get(position).getDES());
        }else{
            holder.descView.setText("该房间暂无公告");
        }

        //开播时间
        if(rooms.get(position).getSHOWTIME()>0) {
            // The start time is written only when SHOWTIME is positive. The STATUS 2 step below
            // runs later and overwrites it with the live string.
            holder.timeView.setText(timeFormat.format(rooms.get(position).getSHOWTIME()));
        }

        //密码/锁
        if(rooms.get(position).getISENCRYPTED() == true) {
            // The lock icon is visible exactly when ISENCRYPTED is true and hidden otherwise.
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        //正在直播
        if(rooms.get(position).getSTATUS() == 1) holder.liveIcon.setVisibility(View.VISIBLE);
        // STATUS 1 shows the live icon. STATUS 2 hides it and replaces the time text with the live
        // string, which works only because this step comes after the start-time step.
        if(rooms.get(position).getSTATUS() == 2) {
            holder.liveIcon.setVisibility(View.GONE);
            holder.timeView.setText("正在直播");
        }

        return convertView;
    }
}
