/*
 * Binds a list of invitation comments to rows that show avatar, author, time, content, an optional
 * reply target and a delete button. Each getView call builds one InviteDetailsClickListener for
 * that position and attaches it to the row, name, avatar, the reply target and, when shown, the
 * delete button, so click handling lives in that listener. The current user's id is read once at
 * construction. It is compared with each comment's author and with the owner id given through
 * setOwnerUid to decide whether deletion is offered. selectedPosition is only stored here for
 * callers to read back.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.InviteDetailComment;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class InviteCommentAdapter extends BaseAdapter {
    private List<InviteDetailComment> comments = new ArrayList<InviteDetailComment>();
    private LayoutInflater inflater;
    Context context;
    private InviteDetailsClickListener clickListener;
    /**
     * Fixed at construction from the stored user info, so it reflects whoever was signed in when
     * the adapter was made.
     */
    private int currentUserId = 0;
    /**
     * -1 means no comment is selected; nothing in this adapter reads the value itself.
     */
    private int selectedPosition = -1;
    /**
     * Stays 0 until setOwnerUid is called, so before then ownership grants the delete button only
     * to a current user whose id is also 0.
     */
    private int ownerUid = 0;

    public InviteCommentAdapter(Context ctx, List<InviteDetailComment> List_name) {
    	context = ctx;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// The caller's list is kept by reference, so clearComments also empties the caller's list.
    	comments = List_name;
    	// User info must be available when the adapter is created, because its id is dereferenced
    	// here.
    	currentUserId = UserStateUtil.getInstace(context).getUserInfo().getID();
    }
    public int getSelectedPosition() {
		return selectedPosition;
	}
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	/** The invitation's owner may delete every comment. */
	public void setOwnerUid(int uid) {
		ownerUid = uid;
	}

	// 清空评论list
    public void clearComments() {
        // Emptying goes through the shared list; the list view only reflects it once
        // notifyDataSetChanged is called.
        if (comments.size() != 0) {
            comments.clear();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
        	holder = new CommentViewHolder(this);
            convertView = inflater.inflate(R.layout.invite_detail_comment_item, null);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_invite_detail_comment_item);
			holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_chatting_item_other_avatar);
        	holder.nameView = (NameViewWithEmoji) convertView.findViewById(R.id.tv_name);
        	holder.contentView = (TextViewWithEmoji) convertView.findViewById(R.id.tv_content);
        	holder.toLabelView = (TextView) convertView.findViewById(R.id.tv_invite_comment_content_to_label);
        	holder.deleteView = (TextView) convertView.findViewById(R.id.tv_invite_detail_comment_item_delete);
        	holder.toUserView = (TextViewWithEmoji) convertView.findViewById(R.id.tv_invite_comment_content_to_user);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        	convertView.setTag(holder);
        } else {
        	holder = (CommentViewHolder)convertView.getTag();
        }
        // Every part of the row is set on each call, because a recycled row still holds the values
        // of the comment it showed before.
        holder.avatarView.setImageURI(Uri.parse(comments.get(position).getFROMUSERHTPIC()));

		// A time that countDateString cannot format is only logged, and the rest of the row is
		// still bound.
		try {
			holder.timeView.setText(Utils.countDateString("" + comments.get(position).getADDTIME(), 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A fresh listener is made per bind so that it carries this row's position; the field only
        // keeps the most recent one.
        clickListener = new InviteDetailsClickListener(this , position);
		// A target user id of 0 marks a comment that replies to nobody, so the label and target
		// name are hidden. Otherwise both are shown, with the target name padded by two spaces.
		if (comments.get(position).getTOUSERID() == 0) {
			holder.toLabelView.setVisibility(View.GONE);
			holder.toUserView.setVisibility(View.GONE);
		} else {
			holder.toLabelView.setVisibility(View.VISIBLE);
			holder.toUserView.setVisibility(View.VISIBLE);
			String toUserName = comments.get(position).getTOUSERNAME();
			holder.toUserView.setText(context, toUserName + "  ");
			holder.toUserView.setOnClickListener(clickListener);
		}
        
		String fromUserName = comments.get(position).getFROMUSERNAME();
		// Non-empty names and content go through the context-taking setText of the emoji views,
		// while null or empty ones are cleared with the plain setText.
		if (fromUserName != null && !"".equals(fromUserName)) {
			holder.nameView.setText(context, fromUserName);
		} else {
			holder.nameView.setText("");
		}
		String textContent = comments.get(position).getCONTENT();
		if (textContent != null && !"".equals(textContent)) {
			holder.contentView.setText(context, textContent);
		} else {
			holder.contentView.setText("");
		}
    	// Web addresses in the content become tappable links; this runs after the text is set, so
    	// it applies to the new text.
    	Linkify.addLinks(holder.contentView, Linkify.WEB_URLS);
        // 显示删除按钮
        if (currentUserId == comments.get(position).getFROMUSERID()
                || currentUserId == ownerUid) {
        	holder.deleteView.setVisibility(View.VISIBLE);
        	holder.deleteView.setOnClickListener(clickListener);
        } else {
        	holder.deleteView.setVisibility(View.GONE);
        }
        
        // The row, name and avatar all share the one per-position listener built above.
        holder.commentLayout.setOnClickListener(clickListener);
        holder.nameView.setOnClickListener(clickListener);
        holder.avatarView.setOnClickListener(clickListener);
        return convertView;
    }

}
