/*
 * List adapter for replies to a review, binding each ReviewReplyObject to a row kept in a
 * ReviewReplyViewHolder. getView fills the avatar, sender name, linkified content and relative
 * time. When the reply targets another user, it also fills that user's name. A per-row
 * ReviewReplyClickListener handles taps on the avatar, the names and the delete button. The delete
 * button appears only when the signed-in user wrote the reply or is the owner set through
 * setOwnerId.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @className:ReviewReplyAdapter
 * @classDescription: 影评回复适配器
 */
public class ReviewReplyAdapter extends BaseAdapter {
	List<ReviewReplyObject> replies = new ArrayList<>();
	Context context;
	private LayoutInflater inflater;
	private ReviewReplyClickListener clickListener;
	/**
	 * Read once in the constructor and used later by ReviewReplyClickListener as the user ID sent
	 * with a delete request.
	 */
	int currentUserId = 0;//当前用户ID
	/**
	 * Stays -1 until setOwnerId is called, so until then only the author check can show the delete
	 * button.
	 */
	private int ownerId = -1;
	//头像缓存
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

	public ReviewReplyAdapter(Context context, List<ReviewReplyObject> replies) {
		this.context = context;
		this.replies = replies;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getUserInfo has to return a non-null user at construction time; a later change of login
		// is not picked up.
		currentUserId = UserStateUtil.getInstace(context).getUserInfo().getID();
	}

	/**
	 * clear reply list
	 */
	public void clearItems() {
		// Empties the avatar cache and the shared reply list but sends no change notification, so
		// the caller has to notify afterwards.
		bitmapCache.clear();
		if (replies.size() != 0) {
			replies.clear();
		}
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewReplyViewHolder holder;

		if (convertView == null) {
			holder = new ReviewReplyViewHolder(this);
			convertView = inflater.inflate(R.layout.item_review_reply, null);
			//从用户头像
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatarView);
			//用户名
			holder.fromNameView = (TextViewWithEmoji) convertView.findViewById(R.id.message_item_emoji_text_name);
			//回复内容
			holder.contentView = (TextViewWithEmoji) convertView.findViewById(R.id.emotionicon_contentview);
			//回复至
			holder.toLabelView = (TextView) convertView.findViewById(R.id.tv_reply_at);
			//被回复用户名
			holder.toNameView = (TextViewWithEmoji) convertView.findViewById(R.id.message_item_emoji_text_at_name);
			//回复时间
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
			//点击删除回复按钮
			holder.replyButton = (TextView) convertView.findViewById(R.id.btn_reply);
			convertView.setTag(holder);
		} else {
			holder = (ReviewReplyViewHolder) convertView.getTag();
		}

		//获取从用户头像
		String avatarUrl = replies.get(position).getFROMUSERHTPIC();
		// A null URL passes a null Uri rather than calling Uri.parse on null.
		holder.avatar.setImageURI(avatarUrl == null ? null : Uri.parse(avatarUrl));

		//从用户昵称
		String fromusername = replies.get(position).getFROMUSERNAME();
		// Empty names clear the text explicitly so a recycled row never keeps the previous
		// sender's name.
		if (fromusername != null && !("").equals(fromusername)) {
			holder.fromNameView.setText(context, fromusername);
		} else {
			holder.fromNameView.setText("");
		}

		//回复内容
		String content = replies.get(position).getCONTENT();
		if (content != null && !("").equals(content)) {
			holder.contentView.setText(context, content);
		} else {
			holder.contentView.setText("");
		}
		//设置被识别的URL为可点击状态
		Linkify.addLinks(holder.contentView, Linkify.WEB_URLS);

		//设置回复的日期
		String formatDate = "" + replies.get(position).getADDTIME();
		// ADDTIME is turned into a string and then into relative time with mode 1; if conversion
		// fails, the raw value is shown.
		try{
			formatDate = Utils.countDateString(formatDate, 1);
		}catch (Exception e){
			e.printStackTrace();
		}
		holder.dateView.setText(formatDate);

		// One listener per bind is shared by the avatar, both names and the delete button, and it
		// tells them apart by view ID.
		clickListener = new ReviewReplyClickListener(this,position);
		//被回复用户名称
		if(replies.get(position).getTOUSERID() == 0) {//如果回复用户ID为0，就不显示任何控件
			holder.toLabelView.setVisibility(View.GONE);
			holder.toNameView.setVisibility(View.GONE);
		}else{
			// Both target views are made visible again because a recycled row may have had them
			// hidden for a reply with no target.
			holder.toLabelView.setVisibility(View.VISIBLE);
			holder.toNameView.setVisibility(View.VISIBLE);
			String toUserName = replies.get(position).getTOUSERNAME();
			holder.toNameView.setText(context,toUserName + " :  ");
			//被回复用户点击事件
			holder.toNameView.setOnClickListener(clickListener);
		}
		//删除回复点击事件
		int fromUserId = replies.get(position).getUID();
		// Example: with current user 12, a reply by user 12 shows delete; so does a reply by user
		// 30 when ownerId is 12. A reply by 30 with ownerId 7 hides it.
		if(currentUserId == fromUserId || currentUserId == ownerId){
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.replyButton.setOnClickListener(clickListener);
		}else {
			holder.replyButton.setVisibility(View.GONE);
		}
		//从用户点击事件
		holder.fromNameView.setOnClickListener(clickListener);
		// The avatar and sender name share the listener, which sends both to the sender's profile.
		holder.avatar.setOnClickListener(clickListener);
		return convertView;
	}
}
