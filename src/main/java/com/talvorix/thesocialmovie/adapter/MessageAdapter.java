/*
 * Shows the messages of the conversation taken from LivingActivity in a ListView owned by
 * ChatroomFragment. The methods refresh, scheduleRefresh and refreshAndScrollTo post what codes to
 * a MessageHandler, which reloads the message array from the conversation and scrolls the list.
 * getView picks a row layout from the sender and message type (incoming text, outgoing text with
 * send status, or a system notice) and caches the views in a MessageViewHolder. It shows a time
 * bar when messages are far apart, and wires click, long-click and context-menu listeners that
 * call back into the fragment.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.fragment.ChatroomFragment;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.Date;

/**
 * 显示具体的聊天消息
 * 
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * Taken from the hosting activity at construction, so the context passed in must be a
	 * LivingActivity.
	 */
	EMConversation conversation;
	/**
	 * Snapshot of the conversation's messages; it is null until the handler first loads, and
	 * getCount is 0 in that case.
	 */
	EMMessage[] messages = null;

	ChatroomFragment fragment;

	private Context context;

	/**
	 * Type of the row being bound: 0 uses the incoming layout, 1 the outgoing layout with send
	 * status, and 31 the member-changes notice layout.
	 */
	private int viewType;

	private LayoutInflater inflater;
	private MessageClickListener clickListener;
	private MessageLongClickListener longClickListener;
	private MessageContextMenuListener contextMenuListener;
	/**
	 * The row whose text was last long-pressed; MessageLongClickListener sets it and
	 * MessageContextMenuListener reads it to decide whether to offer resend.
	 */
	int selectedPosition;

	public MessageAdapter(Context context, Fragment fragment) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.fragment = (ChatroomFragment) fragment;
		conversation = ((LivingActivity) context).getConversation2();

	}

	/**
	 * Checks only the upper bound, and returns null when nothing is loaded or the position is past
	 * the end.
	 */
	public EMMessage getMessage2(int position) {
		return (messages != null && position < messages.length) ? messages[position]
				: null;
	}

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that constructs
	 * the adapter.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Posts a reload and then a scroll to the end; the queue handles them in order, so the scroll
	 * sees the new array length.
	 */
	public void refresh() {
		handler.sendMessage(handler.obtainMessage(0));
		handler.sendMessage(handler.obtainMessage(1));
	}

	/**
	 * Posts a reload only when none is already queued, so a burst of calls yields one reload.
	 */
	public void scheduleRefresh() {
		if (!handler.hasMessages(0)) {
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Reloads, then selects the given row; for example, 5 moves the list selection to the sixth
	 * row.
	 */
	public void refreshAndScrollTo(int position) {
		handler.sendMessage(handler.obtainMessage(0));
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public Object getItem(int position) {
		return getMessage2(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {

		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage2(position);

		if (message != null) {
			viewType = Utils.getItemViewTypeByGroupChat(
					message,
					String.valueOf(UserStateUtil.getInstace(context)
							.getUserInfo().getID()));
		} else {
			viewType = 0;
		}

		MessageViewHolder holder;
		// A recycled row is reused only when its holder was built for the same view type;
		// otherwise a new layout is inflated, so the holder's fields match the type.
		if (convertView == null
				|| ((MessageViewHolder) convertView.getTag()).viewType != viewType) {
			holder = new MessageViewHolder(this);
			holder.viewType = viewType;

			switch (viewType) {
			case 0:
				convertView = inflater
						.inflate(R.layout.item_groupchat_text_from, null);
				holder.nameText = (TextViewWithEmoji) convertView
						.findViewById(R.id.v2_from_user_name);
				holder.leftContentText = (TextViewWithEmoji) convertView
						.findViewById(R.id.v2_iv_caption);
				holder.leftAvatar = (SimpleDraweeView) convertView
						.findViewById(R.id.v2_from_avatar);
				holder.timeLayout = (RelativeLayout) convertView
						.findViewById(R.id.v2_time_layout);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.v2_time);

				break;

			case 1:
				convertView = inflater.inflate(R.layout.item_groupchat_text_to,
						null);
				holder.rightContentText = (TextViewWithEmoji) convertView
						.findViewById(R.id.v2_row_text);
				holder.rightAvatar = (SimpleDraweeView) convertView
						.findViewById(R.id.avatar);
				holder.failIcon = (ImageView) convertView
						.findViewById(R.id.v2_message_fail);
				holder.progressWheel = (ProgressWheel) convertView
						.findViewById(R.id.prog_circle);
				holder.timeLayout = (RelativeLayout) convertView
						.findViewById(R.id.v2_time_layout);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.v2_time);

				break;
			case 31:
				// 系统提示
				convertView = inflater.inflate(R.layout.item_groupchat_memberchanges,
						null);
				holder.systemText = (TextView) convertView
						.findViewById(R.id.v2_row_system);
				holder.timeLayout = (RelativeLayout) convertView
						.findViewById(R.id.v2_time_layout);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.v2_time);

				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Send status and listeners apply only to text rows; system notices get neither.
		if (viewType != 31) {
			// 发送消息
			if (message.direct == EMMessage.Direct.SEND) {
				switch (message.status) {
				// A message still in CREATE state when shown is handed to the fragment to be sent
				// again.
				case CREATE:
					fragment.resendMessage(position);
					break;
				case SUCCESS:
					holder.progressWheel.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL:
					holder.progressWheel.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					holder.progressWheel.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				}
				;
			}

			// Rebuilt on each bind so they carry this row's position; the context menu listener
			// relies on selectedPosition instead.
			clickListener = new MessageClickListener(this, position);
			longClickListener = new MessageLongClickListener(this, position);
			contextMenuListener = new MessageContextMenuListener(this);
		}

		// 时间栏
		if (position == 0) {
			holder.timeText.setText(DateUtils.getTimestampString(new Date(
					message.getMsgTime())));
			holder.timeLayout.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			try {
				// Later rows show the time only when DateUtils finds this message and the previous
				// one not close enough; an exception leaves the time bar as the recycled row had
				// it.
				if (DateUtils.isCloseEnough(message.getMsgTime(),
						getMessage2(position - 1).getMsgTime())) {
					holder.timeLayout.setVisibility(View.GONE);
				} else {
					holder.timeText.setText(DateUtils
							.getTimestampString(new Date(message.getMsgTime())));
					holder.timeLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}

		switch (viewType) {
		case 0:
			// The sender name comes from the fromUserName attribute, with a user label plus the id
			// from Utils.getMessageID as the fallback.
			holder.nameText.setText(message.getStringAttribute("fromUserName",
					"用户" + Utils.getMessageID(message.getFrom())));
			// The body is cast to TextMessageBody, so this row only takes text messages. Blank
			// text clears the row's text.
			String content = ((TextMessageBody) message.getBody()).getMessage()
					.trim();
			if (content != null && !"".equals(content)) {
				holder.leftContentText.setText(content);
			} else {
				holder.leftContentText.setText("");
			}

			holder.leftAvatar.setImageURI(Uri.parse(message.getStringAttribute(
					"fromUserHead", "")));
			// The long-press listener records the selected row before the context menu built by
			// contextMenuListener reads it.
			holder.leftContentText.setOnCreateContextMenuListener(contextMenuListener);
			holder.leftContentText.setOnLongClickListener(longClickListener);

			holder.leftAvatar.setOnClickListener(clickListener);
			holder.leftAvatar.setOnLongClickListener(longClickListener);
			break;

		case 1:
			
			String contentRight = ((TextMessageBody) message.getBody()).getMessage()
					.trim();
			if (contentRight != null && !"".equals(contentRight)) {
				holder.rightContentText.setText(contentRight);
			} else {
				holder.rightContentText.setText("");
			}
			
			holder.rightAvatar.setImageURI(Uri.parse(message.getStringAttribute(
					"fromUserHead", "")));
			holder.rightContentText.setOnCreateContextMenuListener(contextMenuListener);
			holder.rightContentText.setOnLongClickListener(longClickListener);
			holder.rightAvatar.setOnClickListener(clickListener);
			
			// The fail icon shares the click listener, whose fail-icon branch resends this
			// message.
			holder.failIcon.setOnClickListener(clickListener);
			break;
		case 31:
			convertView.setVisibility(View.VISIBLE);
			// The notice type comes from the type attribute and is -1 when absent, which matches
			// no case and leaves the previous text.
			switch (message.getIntAttribute("type", -1)) {
			case 1:
				// 有新房间成员加入
				holder.systemText.setText(message.getStringAttribute("name",
						"用户" + Utils.getMessageID(message.getFrom())).trim()
						+ " 加入了房间");
				break;
			case 3:
				// 成员被房主移出了房间
				holder.systemText.setText(message.getStringAttribute("name",
						"用户" + Utils.getMessageID(message.getFrom())).trim()
						+ " 被房主移出了房间");
				break;
			case 5:
				// 影片已经开始了哦
				holder.systemText.setText("影片已经开始了哦");
				break;
			case 4:
				// 使用魔法表情
				holder.systemText.setText(message.getStringAttribute("name",
						"用户" + Utils.getMessageID(message.getFrom())).trim()
						+ " 使用了一个魔法表情");
				break;
			case 6:
				// 影片已经播放完啦
				holder.systemText.setText("该影片已经播放完啦");
				
				break;
				
			case 2:
				// Hides the whole row for this notice type. Other notices bound to the row make it
				// visible again.
				convertView.setVisibility(View.GONE);
				break;

			default:
				break;
			}

			break;
		default:
			break;
		}

		return convertView;
	}

}
