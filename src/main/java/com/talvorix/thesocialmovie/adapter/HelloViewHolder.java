/*
 * ViewHolder for one hello-request row. The constructor looks up the child views, gives the unread
 * badge a background bitmap loaded through PicUtil with the adapter's bitmap cache, and wires the
 * clicks. Avatar taps go to a HelloDeleteClickListener. Taps and long taps on the whole row go to
 * the optional item listeners together with the holder's current position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemClickListener;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemLongClickListener;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

class HelloViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
	final HelloListAdapter adapter;
	SimpleDraweeView avatar;
	NameViewWithEmoji nameView;
	TextView distanceView, timeView, unreadView;
	TextViewWithEmoji messageView;
	//item点击事件
	private MyItemClickListener itemClickListener;
	//item长点击事件
	private MyItemLongClickListener itemLongClickListener;

	public HelloViewHolder(HelloListAdapter adapter, View view, MyItemClickListener itemClickListener, MyItemLongClickListener itemLongClickListener) {
		super(view);
		this.adapter = adapter;
		avatar = (SimpleDraweeView) view.findViewById(R.id.avatarView);
		nameView = (NameViewWithEmoji) view.findViewById(R.id.message_item_emoji_text_name);
		timeView = (TextView) view.findViewById(R.id.hello_time);
		distanceView = (TextView) view.findViewById(R.id.message_item_text_distance);
		messageView = (TextViewWithEmoji) view.findViewById(R.id.emotionicon_contentview);
		unreadView = (TextView) view.findViewById(R.id.tv_unread);
		// 设置未读提示背景
		unreadView.setBackgroundDrawable(new BitmapDrawable(PicUtil.setImage(adapter.context, adapter.bitmapCache, R.drawable.illb_number)));
		// The avatar has its own listener, so a tap on it is consumed there and does not also
		// reach the row listener.
		avatar.setOnClickListener(new HelloDeleteClickListener(this, adapter));
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// getPosition is evaluated at click time, so the reported position follows rows
			// shifted by removeItem.
			itemClickListener.onItemClick(v, getPosition());
		}
	}

	@Override
	public boolean onLongClick(View v) {

		if (itemLongClickListener != null) {
			itemLongClickListener.onItemLongClick(v, getPosition());
		}

		// Returning false leaves the long press unconsumed, so Android can still deliver a normal
		// click when the press ends.
		return false;
	}
}
