package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.FragmentChat;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemClickListener;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemLongClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter with one row per EMConversation, each summarising the conversation's last
 * message.
 */
public class ChatListAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	private MyItemClickListener itemClickListener;
	private MyItemLongClickListener itemLongClickListener;
	/**
	 * The constructor swaps this for the caller's list, so both share one list object.
	 */
	private List<EMConversation> conversations=new ArrayList<EMConversation>();
	/**
	 * ConversationHolder reads this map when it loads the unread badge background.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();//图片缓存
	Context context;
	/**
	 * Kept across binds, and only overwritten when a message carries a location string.
	 */
	private String distanceText="未获取";
	FragmentChat fragment;	
	public ChatListAdapter(Context context, List<EMConversation> objs, Fragment fragment) {
		this.context=context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.conversations=objs;
		// The cast requires a FragmentChat; any other fragment throws ClassCastException here.
		this.fragment=(FragmentChat) fragment;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This cast holds because createItemHolder always builds a ConversationHolder.
		bindHolder((ConversationHolder) holder, position);
	}
	@Override
	public int getItemCount() {
		return conversations.size();
	}
	public ConversationHolder createItemHolder(ViewGroup parent, int viewType) {
		View inflate = inflater.inflate(R.layout.item_chat_list, parent, false);
		return new ConversationHolder(this,inflate,itemClickListener,itemLongClickListener);
	}
	public void removeItem(int position){
		notifyItemRemoved(position);
		conversations.remove(position);
		notifyItemRangeChanged(position, getItemCount());
	}
	/**
	 * For sent messages the peer's head, name and location come from the "toUser..." attributes;
	 * for received ones, from the "fromUser...".
	 */
	public void bindHolder(ConversationHolder holder, final int position) {
		 
		String nameStr;
		String photoStr;
        EMMessage message=conversations.get(position).getLastMessage();
        //lastMessage是发送消息
        if(message.direct==EMMessage.Direct.SEND){
        	photoStr=message.getStringAttribute("toUserHead", "");
        	nameStr=message.getStringAttribute("toUserName", "");
        	String locateStr=message.getStringAttribute("toLoginLocate", "");
        	// Distance is recomputed only when a location string is present.
        	if(locateStr!=null&&!"".equals(locateStr))
        		distanceText= Utils.calDistance(UserStateUtil.getInstace(context),locateStr);
        }else{
        	//消息是接收
        	photoStr=message.getStringAttribute("fromUserHead", "");
        	nameStr=message.getStringAttribute("fromUserName", "");
        	String locateStr=message.getStringAttribute("fromLoginLocate", "");
        	if(locateStr!=null&&!"".equals(locateStr))
        		distanceText= Utils.calDistance(UserStateUtil.getInstace(context),locateStr);
        }
		holder.distanceText.setText(distanceText);
		holder.avatar.setImageURI(Uri.parse(photoStr));
		if(nameStr!=null && !"".equals(nameStr))
			holder.nameText.setText(context,nameStr);
		String contentStr="";
		// A zero count hides the badge; any other count is shown as a plain number.
		if(conversations.get(position).getUnreadMsgCount()==0){
	    	holder.unreadCountText.setText("");
	    	holder.unreadCountText.setVisibility(View.GONE);
	    }else{
		    holder.unreadCountText.setText(String.valueOf(conversations.get(position).getUnreadMsgCount()));
		    holder.unreadCountText.setVisibility(View.VISIBLE);
	    }
		holder.timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
		// Sent and received variants use separate type numbers, e.g. 2 for a received image and 3
		// for a sent one.
		int itemType = Utils.getItemViewType(message);//获取消息Type,
		switch (itemType) {
		// Types 0 and 1 must carry a TextMessageBody, or this cast throws.
		case 0:
		case 1:
			TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
			contentStr=textMessageBody.getMessage();
			holder.contentText.setText(context,contentStr);
			break;
		case 2:
			contentStr = "对方发来了一张图片";
			holder.contentText.setText(context,contentStr);
			break;
		case 3:
			contentStr = "您发了一张图片";
			holder.contentText.setText(context,contentStr);
			break;
		case 6:
			contentStr = "对方共享了自己的位置";
			holder.contentText.setText(context,contentStr);
			break;
		case 7:
			contentStr = "您共享了自己的位置";
			holder.contentText.setText(context,contentStr);
			break;
		case 9:
			contentStr = "对方发来了一段语音";
			holder.contentText.setText(context,contentStr);
			break;
		case 10:
			contentStr = "您发了一段语音";
			holder.contentText.setText(context,contentStr);
			break;
		case 21:
			contentStr = "对方发来了一个表情";
			holder.contentText.setText(context,contentStr);
			break;
		case 22:
			contentStr = "您发了一个表情";
			holder.contentText.setText(context,contentStr);
			break;
		case 30:
			// A missing filmName leaves empty title brackets 《》.
			contentStr = "对方在电影《" + message.getStringAttribute("filmName", "") + "》中发现了你~";
			holder.contentText.setText(context,contentStr);
			break;
		case 40:
			contentStr = "对方发出了直播邀请";
			holder.contentText.setText(context,contentStr);
			break;
		case 41:
			contentStr = "您发出了直播邀请";
			holder.contentText.setText(context,contentStr);
			break;
		// Unknown types are read as text, so a non-text body here throws ClassCastException.
		default:
			TextMessageBody textMessageBody2 = (TextMessageBody) message.getBody();
			contentStr =textMessageBody2.getMessage();
			holder.contentText.setText(context,contentStr);
			break;
		}
	}    
    public void setItemClickListener(MyItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
    public void setItemLongClickListener(MyItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }
}
