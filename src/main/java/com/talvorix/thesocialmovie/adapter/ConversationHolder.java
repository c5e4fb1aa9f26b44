/*
 * Holds the views of one conversation row in a RecyclerView list and routes its taps. The
 * constructor finds the avatar, name, content, unread-count, time and distance views once. It
 * gives the unread badge a bitmap background, loaded through the owning ChatListAdapter's context
 * and bitmap cache. An avatar tap goes to DeleteClickListener, while taps and long presses on the
 * whole row go to the two listeners passed in, together with the row's position.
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

class ConversationHolder extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnLongClickListener {
	
	final ChatListAdapter adapter;
	SimpleDraweeView avatar;
	NameViewWithEmoji nameText;
	TextViewWithEmoji contentText;
	TextView unreadCountText,timeText,distanceText;
	private MyItemClickListener clickListener;
    private MyItemLongClickListener longClickListener;
	public ConversationHolder(ChatListAdapter adapter,View itemView,MyItemClickListener itemClickListener,MyItemLongClickListener longClickListener) {
		super(itemView);
		this.adapter = adapter;
		avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
		timeText = (TextView) itemView.findViewById(R.id.tv_time);
		distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
		nameText = (NameViewWithEmoji) itemView.findViewById(R.id.tv_nickname);
		contentText = (TextViewWithEmoji) itemView.findViewById(R.id.tv_chat_content);
		unreadCountText = (TextView) itemView.findViewById(R.id.tv_unread_count);
		unreadCountText.setBackgroundDrawable(new BitmapDrawable(PicUtil.setImage(adapter.context, adapter.bitmapCache, R.drawable.message_item_num_bg)));	
		// The avatar gets its own listener, separate from the row listeners set below.
		avatar.setOnClickListener(new DeleteClickListener(this,adapter));
        this.clickListener = itemClickListener;
        this.longClickListener = longClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);	
	}
	
	@Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getPosition() is read at tap time rather than stored at bind time, so the reported
            // position follows the row if items above it are added or removed.
            clickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(v, getPosition());
        }
        // Returning false reports the long press as not consumed, even when a listener handled it.
        return false;
	}
}
