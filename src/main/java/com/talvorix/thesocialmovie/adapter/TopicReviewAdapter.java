/*
 * Binds forum topic replies to group_topic_review_item rows. Each row shows an avatar, a display
 * name, content with clickable web and email links, a formatted add time, an optional reply target
 * and a delete button. The adapter keeps the logged-in user's id, read from UserStateUtil at
 * construction and again on each notifyDataSetChanged, plus the topic owner's id. Together they
 * decide whether the delete button shows. One TopicReviewClickListener per bind, holding the row
 * position, serves all clickable views of that row and forwards to GroupTopicDetailActivity.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.TopicReviewObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛评论适配器
 *
 */
public class TopicReviewAdapter extends BaseAdapter {

    Context context;
    List<TopicReviewObject> reviews = new ArrayList<TopicReviewObject>();
    private LayoutInflater inflater;
    private TopicReviewClickListener clickListener;
    /**
     * Id of the logged-in user, compared with each reply's FROMUSERID and with ownerId to decide
     * whether the delete button shows.
     */
    private int userId = 0;
    /**
     * Id of the topic's author, passed in as topicUserId; when it equals userId, every row shows
     * the delete button.
     */
    private int ownerId = -1;

    public TopicReviewAdapter(Context context, List<TopicReviewObject> list,int topicUserId) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reviews = list;
        ownerId = topicUserId;
        userId =  UserStateUtil.getInstace(context).getUserInfo().getID();
    }
    /**
     * Empties the shared reviews list in place, so the caller's list is emptied too. The view is
     * not redrawn until notifyDataSetChanged is called.
     */
    public void clear(){
        if (reviews.size()!=0){
            reviews.clear();
        }
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicReviewViewHolder holder = null;
        if (convertView == null) {
            holder = new TopicReviewViewHolder(this);
            convertView = inflater.inflate(R.layout.group_topic_review_item,
                    null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.avatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.avatar);
            holder.nameView = (NameViewWithEmoji) convertView.findViewById(R.id.name);
            holder.contentView = (TextViewWithEmoji) convertView
                    .findViewById(R.id.content);
            // Auto-link settings and the movement method are set once per inflated row, since they
            // stay on the view when it is recycled.
            holder.contentView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.toLabel = (TextView)convertView.findViewById(R.id.to_user_label);
            holder.replyButton = (TextView)convertView.findViewById(R.id.btn_reply);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.toNameView  =(NameViewWithEmoji) convertView.findViewById(R.id.to_user_name);
            convertView.setTag(holder);
        } else {
            holder = (TopicReviewViewHolder) convertView.getTag();
        }
        holder.avatar.setImageURI(Uri.parse(reviews.get(position)
                .getHEADPICTHUMB()));
       // A non-empty REMARKNAME is shown in place of FROMUSERNAME.
       String remarkName = reviews.get(position).getREMARKNAME();
        if(remarkName != null && !"".equals(remarkName)){
            holder.nameView.setText(context, remarkName);
        }else{
            holder.nameView.setText(context,reviews.get(position).getFROMUSERNAME());
        }
        String content = reviews.get(position).getCONTENT();
        if (content != null && !"".equals(content)) {
            holder.contentView.setText(context, content);
        } else {
            holder.contentView.setText("");
        }
        // Starts empty so the time text is blank if formatting throws; the exception is printed
        // and the row still binds.
        String addtime = "";
        try {
           addtime = ""
                    + reviews.get(position).getADDTIME();

            addtime = Utils.countDateString(addtime,1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.timeText.setText(addtime);

        // Links are added again after setText so URLs and email addresses in the new content
        // become clickable.
        Linkify.addLinks(holder.contentView,Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

        // Kept in a field but used only within this bind, so each row's views get a listener that
        // remembers that row's position.
        clickListener = new TopicReviewClickListener(this,position);
        // A TOUSERID of 0 marks a reply with no target user, so the "to" label and name are
        // hidden. Otherwise both are shown again, which also restores recycled rows, and the
        // target name is followed by a colon.
        if(reviews.get(position).getTOUSERID() == 0){
            holder.toLabel.setVisibility(View.GONE);
            holder.toNameView.setVisibility(View.GONE);
        }else{
            holder.toLabel.setVisibility(View.VISIBLE);
            holder.toNameView.setVisibility(View.VISIBLE);
            String toUserName = reviews.get(position).getTOUSERNAME();
            holder.toNameView.setText(context, toUserName + " :  ");
            holder.toNameView.setOnClickListener(clickListener);
        }
        // With userId 7 and ownerId 3, a reply from user 7 shows the button and a reply from user
        // 5 hides it. If userId were 3, every row would show it.
        if(userId == reviews.get(position).getFROMUSERID() || userId == ownerId ) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setOnClickListener(clickListener);
        }else{
            holder.replyButton.setVisibility(View.GONE);
        }
        // Name, avatar, whole row and content all share one listener, which tells them apart by
        // view id.
        holder.nameView.setOnClickListener(clickListener);
        holder.avatar.setOnClickListener(clickListener);
        holder.layout.setOnClickListener(clickListener);
        holder.contentView.setOnClickListener(clickListener);
        return convertView;
    }
    @Override
    public void notifyDataSetChanged() {
        // Re-reads the logged-in user's id before redrawing, so a login or logout changes which
        // rows show the delete button.
        userId =  UserStateUtil.getInstace(context).getUserInfo().getID();
        super.notifyDataSetChanged();
    }
}
