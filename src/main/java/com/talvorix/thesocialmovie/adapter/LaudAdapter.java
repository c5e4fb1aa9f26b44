/*
 * List adapter that shows at most six avatars of users who liked a review or a group topic.
 * getCount caps the row count at six, so getView binds only the first six entries. Each bind sets
 * a fresh LaudClickListener for the position and loads that user's HEADPICTHUMB thumbnail.
 * sourceType tells the listener which activity the context is.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.LaudObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @className:LaudAdapter
 * @classDescription:点赞限定6个头像的listview
 */
public class LaudAdapter extends BaseAdapter {
	List<LaudObject> laudList = new ArrayList<>();
	Context context;
	private LayoutInflater inflater;
	//进入用户个人信息的起点，分影评点赞和小组话题点赞
	int sourceType =-1;//0 影评详情 1 小组话题详情

	public LaudAdapter(Context context, List<LaudObject> laudList, int sourceType) {
		this.context = context;
		this.laudList = laudList;
		this.sourceType = sourceType;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// With 9 likes, for example, this returns 6; with 4 it returns 4, and with an empty list
		// it returns 0.
		return laudList.size() <= 6 ? laudList.size():6;
	}

	@Override
	public Object getItem(int position) {
		return laudList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LaudViewHolder2 holder;

		if (convertView == null) {
			holder = new LaudViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_movie_d_likes_user, null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_movie_d_like_userface);
			convertView.setTag(holder);
		} else {
			holder = (LaudViewHolder2) convertView.getTag();
		}
		// The listener is replaced on every bind because a recycled row may now stand for another
		// position.
		holder.avatar.setOnClickListener(new LaudClickListener(this,position));

		//获取缩略图
		holder.avatar.setImageURI(Uri.parse(laudList.get(position).getHEADPICTHUMB()));

		return convertView;
	}
}
