/*
 * Binds a list of FriendRequest records to ListView rows and reuses inflated rows through a
 * FriendRequestViewHolder stored as each row's tag. For each position, getView fills the avatar,
 * name, relative date, status line, action button, gender icon and age. It then attaches a
 * FriendRequestClickListener that carries the position back to the owning FriendRequestFragment.
 * The request's type string decides the status text and the button's colour, label and
 * clickability. The list is kept by reference, so the caller's list and this adapter see the same
 * contents.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.FriendRequestFragment;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

import java.util.List;

/**
 * @className:FriendRequestAdapter
 * @classDescription:好友申请的适配器
 */
public class FriendRequestAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
    /**
     * Package-visible so FriendRequestClickListener can read a request's type at click time rather
     * than at bind time.
     */
    List<FriendRequest> requests;

    //点击监听器
    private FriendRequestClickListener clickListener;
    /**
     * Target of every click routed by FriendRequestClickListener: goToUserInfo, openChat and
     * agreeRequest.
     */
    FriendRequestFragment fragment;

    public FriendRequestAdapter(Context context, List<FriendRequest> requests, Fragment fragment){
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.requests = requests;
        // The cast throws ClassCastException unless the fragment passed in is a
        // FriendRequestFragment.
        this.fragment = (FriendRequestFragment) fragment;
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendRequestViewHolder holder;
        // Child views are looked up only when a new row is inflated; recycled rows get the same
        // holder back from their tag.
        if(convertView == null){
            holder = new FriendRequestViewHolder(this);
            convertView = inflater.inflate(R.layout.item_friend_request,null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatarView);
            holder.nameView = (NameViewWithEmoji) convertView.findViewById(R.id.message_item_emoji_text_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.emotionicon_contentview);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.icon_sex);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_agree);
            convertView.setTag(holder);
        }else {
            holder = (FriendRequestViewHolder) convertView.getTag();
        }

        //获取头像
        String  friendPic = requests.get(position).getFriendPic();
        if(friendPic != null){
            holder.avatar.setImageURI(Uri.parse(friendPic));
        }

        //获取好友昵称
        String friendName = requests.get(position).getFriendName();
        if(friendName != null){
            holder.nameView.setText(context,friendName);
        }

        //获取已添加的日期
        String date = requests.get(position).getDate();
        // countDateString is called with mode 1; if it throws, the raw date string from the
        // request is shown instead.
        try {
            date = Utils.countDateString(date, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.dateView.setText(date);

        //根据请求状态type获取statusView
        if(!requests.get(position).isHasOper()){
        	String type = requests.get(position).getType();
        	if("agree".equals(type)){
        		holder.statusView.setText("接受了好友申请");
        	}else if("reject".equals(type)){
        		holder.statusView.setText("拒绝了好友申请");
        	}else if("request".equals(type)){
        		holder.statusView.setText("请求添加你为好友");
        	}else  if("pass".equals(type)){
        		holder.statusView.setText("通过了对方的好友请求");
        	}else{
        		holder.statusView.setText("");
        	}
        }


        //根据type获取btnAgree背景颜色
        clickListener = new FriendRequestClickListener(this,position);
        String type = requests.get(position).getType();
        // Types map as follows: agree and pass show "go chat" and open a chat, request and read
        // show "confirm" and accept, and reject shows a gray "rejected" button with its listener
        // removed; any other type leaves the button untouched.
        if("agree".equals(type)){
        	holder.actionButton.setBackgroundResource(R.drawable.bg_cerulean);
        	holder.actionButton.setText("去聊天");
            holder.actionButton.setOnClickListener(clickListener);
        }else if("reject".equals(type)){
        	holder.actionButton.setBackgroundResource(R.drawable.bg_gray);
        	holder.actionButton.setText("已拒绝");
        	holder.actionButton.setOnClickListener(null);
        }else if("request".equals(type) || "read".equals(type)){
        	holder.actionButton.setBackgroundResource(R.drawable.bg_cerulean);
        	holder.actionButton.setText("确定");
            holder.actionButton.setOnClickListener(clickListener);
        }else if("pass".equals(type)){
        	holder.actionButton.setBackgroundResource(R.drawable.bg_cerulean);
        	holder.actionButton.setText("去聊天");
            holder.actionButton.setOnClickListener(clickListener);
        }

        //获取性别
        if(requests.get(position).getSex() != null && !("").equals(requests.get(position).getSex())){
            if ("男".equals(requests.get(position).getSex())) {
                holder.genderIcon.setImageResource(R.drawable.ic_sex_man);
                holder.ageView.setTextColor(context.getResources().getColor(R.color.color_0d84bb));
            } else {
                holder.genderIcon.setImageResource(R.drawable.ic_sex_woman);
                holder.ageView.setTextColor(context.getResources().getColor(R.color.color_e37392));
            }
        }

        //获取年龄
        holder.ageView.setText(requests.get(position).getAge());

        //头像点击监听
        holder.avatar.setOnClickListener(clickListener);
        // The avatar shares the row's listener, which tells the avatar and the button apart by
        // view ID.
        return convertView;
    }
}
