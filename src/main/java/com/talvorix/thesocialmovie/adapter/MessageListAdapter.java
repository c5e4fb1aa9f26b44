/*
 * Displays the messages of a chat conversation as list rows. The messages live in an array
 * snapshot that MessageHandler2 rebuilds from the conversation. refresh, requestRefresh and
 * refreshAndScrollTo only queue handler messages, so updates run in the order they were queued.
 * getView picks one of three layouts from a type code and reuses a recycled row only when its
 * holder has the same type. It then binds the time header, send state, sender and text, or a
 * system notice. Per-row click and long-click listeners keep the position and call back into this
 * adapter's fragment, array and conversation.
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
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.fragment.HallChatFragment;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.Date;

public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the listeners and handler can reach the chat fragment; the constructor
     * casts the given Fragment, so it must be a HallChatFragment.
     */
    HallChatFragment fragment;
    /**
     * Null until the handler's first reload, and while it is null getCount reports 0.
     */
    EMMessage[] messages = null;
    /**
     * Taken from the hosting activity in the constructor, so the context must be a
     * LivingHallActivity.
     */
    EMConversation conversation;
    
    /**
     * Created with no explicit looper, so it is bound to the constructing thread and every reload
     * and scroll runs there.
     */
    Handler handler = new MessageHandler2(this);
    /**
     * Holds only the type computed in the latest getView call; it is shared scratch state, not a
     * per-row value.
     */
    private int viewType; // 消息View类型
    /**
     * Replaced on each bind of a non-system row, like the two listener fields below; each row
     * keeps its own references.
     */
    private MessageClickListener2 messageClickListener;
    private MessageLongClickListener2 messageLongClickListener;
    private MessageContextMenuListener2 messageContextMenuListener; // 内容长按监听
    /**
     * Written by the long-click listener on message text and read by the context-menu listener to
     * decide whether to offer resend.
     */
    int longPressedPosition; // 长按消息列表项position

    public MessageListAdapter(Context context, Fragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fragment = (HallChatFragment) fragment;
        conversation=((LivingHallActivity)context).getConversation3();
    }

    public EMMessage getMessage3(int position) {
        // Returns null for a null array or a position at or past its end, instead of throwing.
        return messages != null && position < messages.length ? messages[position] : null;
    }

    public void refresh() {
        // Reload, then scroll to the end; both are queued, so the scroll sees the new array.
        handler.sendMessage(handler.obtainMessage(0));
        handler.sendMessage(handler.obtainMessage(1));
    }

    public void requestRefresh() {
        // Skips queueing while a reload is already pending, so rapid calls collapse into one
        // reload; no scroll is requested.
        if (!handler.hasMessages(0)) {
            Message msg = handler.obtainMessage(0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Refresh and scroll to postion of position.
     * 
     * @param position
     */
    public void refreshAndScrollTo(int position) {
    	// The reload is queued ahead of the scroll, so arg1 indexes into the refreshed list.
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
        return getMessage3(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EMMessage message = getMessage3(position);
        if (message != null) {
            // The current user's id is passed as a string so that the type helper can tell own
            // messages from others; a null message falls back to type 0.
            viewType = Utils.getItemViewTypeByGroupChat(message, String.valueOf(UserStateUtil.getInstace(context).getUserInfo().getID()));
        } else {
            viewType = 0;
        }

        // 初始化消息view
        if (convertView == null || ((MessageViewHolder2) convertView.getTag()).viewType != viewType) {
            MessageViewHolder2 holder = new MessageViewHolder2(this);
            holder.viewType = viewType;
            // Only codes 31, 0 and 1 have a layout here, which matches the count of 3 from
            // getViewTypeCount.
            switch (holder.viewType) {
                case 31:
                    convertView = inflater.inflate(R.layout.chatting_item_system, null);
                    holder.systemMessageView = (TextView) convertView.findViewById(R.id.tv_chat_system_message);
                    holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_time_timestamp);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_chat_time_time);
                    break;
                case 0:
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_owner, null);
                    holder.messageView = (TextViewWithEmoji) convertView.findViewById(R.id.tv_chat_item_content);
                    holder.nameView = (TextViewWithEmoji) convertView.findViewById(R.id.tv_chat_item_name);
                    holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_chat_item_avatar);
                    holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_time_timestamp);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_chat_time_time);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_other, null);
                    holder.otherMessageView = (TextViewWithEmoji) convertView.findViewById(R.id.tv_chat_item_other_content);
                    holder.imageAvatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_chatting_item_other_avatar);
                    holder.failIconView = (ImageView) convertView.findViewById(R.id.ic_chat_item_fail);
                    holder.progressView = (ProgressWheel) convertView.findViewById(R.id.pb_chatting_item_other_progress);
                    holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_chat_time_timestamp);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_chat_time_time);
                    break;
            }
            convertView.setTag(holder);
        }

        MessageViewHolder2 holder = (MessageViewHolder2) convertView.getTag();

        // System rows have no send state and no listeners, so they skip this block.
        if (holder.viewType != 31) {
            // 初始化发送状态
            if (message.direct == EMMessage.Direct.SEND) {
                switch (message.status) {
                    case SUCCESS: // 发送成功
                        holder.progressView.setVisibility(View.GONE);
                        holder.failIconView.setVisibility(View.GONE);
                        break;
                    case FAIL: // 发送失败
                        holder.progressView.setVisibility(View.GONE);
                        holder.failIconView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS: // 发送中
                        holder.progressView.setVisibility(View.VISIBLE);
                        holder.failIconView.setVisibility(View.GONE);
                        break;
                    case CREATE: // 已创建未发送，重新发送
                        // A message still in CREATE state is handed to the fragment to send again
                        // as soon as it is bound, and its indicators are left unchanged.
                        fragment.resendMessage(position);
                        break;
                    default:
                        break;
                }
            }

            // 消息点击事件
            messageClickListener = new MessageClickListener2(this, position);
            messageLongClickListener = new MessageLongClickListener2(this, position);
            messageContextMenuListener = new MessageContextMenuListener2(this);
        }
        
        // The first row always shows its timestamp. A later row shows one only when
        // DateUtils.isCloseEnough finds its time not close to the previous message's.
        if (position == 0) {
            holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            // Errors while comparing with the previous message are ignored, and the rest of the
            // row is still bound.
            try {
                EMMessage prevMessage = getMessage3(position - 1);
                if (DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    holder.timeLayout.setVisibility(View.GONE);
                } else {
                    holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                    holder.timeLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }

        switch (holder.viewType) {
            case 0: {
                // A missing head attribute gives an empty URI; a missing name gives a label built
                // from the sender id.
                holder.avatarView.setImageURI(Uri.parse(message.getStringAttribute("fromUserHead", "")));
                holder.nameView.setText(message.getStringAttribute("fromUserName", "用户"+Utils.getMessageID(message.getFrom())));
                // The body is cast to a text body, so only text messages can be bound here; the
                // text is trimmed before display.
                String txtContent = ((TextMessageBody) message.getBody()).getMessage().trim();
                if (txtContent != null && !"".equals(txtContent)) {
                	holder.messageView.setText(txtContent);
                } else {
                	holder.messageView.setText("");
                }
                // When the fragment's isCurrentRoom is false for the sender id, the name and text
                // get btn_blue_color_normal and text_h3. Otherwise both use common_orange_bright.
                if (!fragment.isCurrentRoom(Utils.getMessageID(message.getFrom()))) {
                	holder.nameView.setTextColor(context.getResources().getColor(R.color.btn_blue_color_normal));
                	holder.messageView.setTextColor(context.getResources().getColor(R.color.text_h3));
                } else {
                	holder.nameView.setTextColor(context.getResources().getColor(R.color.common_orange_bright));
                	holder.messageView.setTextColor(context.getResources().getColor(R.color.common_orange_bright));
                }
                // A long press on the text records the position and then opens the menu built by
                // the shared context-menu listener.
                holder.messageView.setOnCreateContextMenuListener(messageContextMenuListener);
                holder.messageView.setOnLongClickListener(messageLongClickListener);
                holder.avatarView.setOnClickListener(messageClickListener);
                holder.avatarView.setOnLongClickListener(messageLongClickListener);
                break;
            }
            case 1: {
            	holder.imageAvatarView.setImageURI(Uri.parse(message.getStringAttribute("fromUserHead", "")));
                String textContent = ((TextMessageBody) message.getBody()).getMessage().trim();
                if (textContent != null && !"".equals(textContent)) {
                	holder.otherMessageView.setText(textContent);
                } else {
                	holder.otherMessageView.setText("");
                }
                holder.otherMessageView.setOnCreateContextMenuListener(messageContextMenuListener);
                holder.otherMessageView.setOnLongClickListener(messageLongClickListener);
                holder.imageAvatarView.setOnClickListener(messageClickListener);
                // The failure icon shares the click listener, which asks the fragment to resend
                // this position.
                holder.failIconView.setOnClickListener(messageClickListener);
                break;
            }
            case 31: {
                // The type defaults to -1 when the attribute is absent; -1 matches no case, so no
                // notice text is set.
                int systemMessageType = message.getIntAttribute("type", -1);
                // Visibility is reset first, because type 2 hides the row and a recycled row may
                // have been hidden.
                convertView.setVisibility(View.VISIBLE);
                switch (systemMessageType) {
                    case 1:
                        // Join, removal and emoji notices use the name attribute, falling back to
                        // a label built from the sender id, trimmed before the fixed suffix.
                        holder.systemMessageView.setText(message.getStringAttribute("name", "用户" + Utils.getMessageID(message.getFrom())).trim()+ " 加入了房间");
                        break;
                    case 2:
                    	// Type 2 notices are bound but hidden from view.
                    	convertView.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.systemMessageView.setText(message.getStringAttribute("name", "用户" + Utils.getMessageID(message.getFrom())).trim()+ " 被房主移出了房间");
                        break;
                    case 4:
                        holder.systemMessageView.setText(message.getStringAttribute("name", "用户" + Utils.getMessageID(message.getFrom())).trim()+ " 使用了一个魔法表情");
                        break;
                    case 5:
                        holder.systemMessageView.setText("影片已经开始了哦");
                        break;
                    case 6:
                        holder.systemMessageView.setText("所有影片已经播放完啦");
                        break;
                    case 7:
                        holder.systemMessageView.setText(message.getStringAttribute("name_movie", "影片") + "已经开始了");
                        break;
                    case 8:
                    	holder.systemMessageView.setText("--------The End--------\n大家对这部影片感觉如何呢？一起讨论一下吧！");
                        break;
                }
                break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
