/*
 * Fills friend rows from a list of FriendsObject entries, each row showing an avatar, a gender
 * badge, the age, a mood line and a display name. The constructor keeps the caller's list and a
 * LayoutInflater. getView inflates profile_item_2 only when no recycled row is offered, caches its
 * child views in a ProfileHolder stored as the row's tag, and then sets the views again from the
 * entry at that position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter2 extends BaseAdapter {
    /**************模块信息****************/
    private Context context;
    //数据
    private List<FriendsObject> friends = new ArrayList<>();

    /************对象**************/
    private LayoutInflater inflater;

    /************构造函数**************/
    public FriendsAdapter2(Context context, List<FriendsObject> friends){
        this.context = context;
        // The list is held by reference, so entries the caller adds or removes appear once the
        // adapter is told the data changed.
        this.friends = friends;
        // The inflater is taken once from the given context and reused for every new row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return friends.size();
    }

    public Object getItem(int position) {
        return friends.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the friend.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ProfileHolder holder;

        // Views are looked up only for a fresh row; a recycled row already carries its holder in
        // its tag, which saves repeated findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ProfileHolder(this);
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // to the row.
            convertView = inflater.inflate(R.layout.profile_item_2, null);
            holder.avatar = (SimpleDraweeView)convertView.findViewById(R.id.profile_avatar);
            holder.badge = (ImageView)convertView.findViewById(R.id.user_icon);
            holder.nameText = (NameViewWithEmoji)convertView.findViewById(R.id.name_text);
            holder.contentText = (TextViewWithEmoji)convertView.findViewById(R.id.content_text);
            holder.timeText = (TextView)convertView.findViewById(R.id.time_text);
            convertView.setTag(holder);
        }else {
            holder = (ProfileHolder)convertView.getTag();
        }

        // The HEADPIC string is parsed as a URI and handed to the Fresco view, which loads the
        // image.
        holder.avatar.setImageURI(Uri.parse(friends.get(position).getHEADPIC()));
        // Badge and time-text colour are set only when SEX is non-empty. "男" picks the male icon
        // and blue text; any other non-empty value picks the female icon and pink text.
        if(friends.get(position).getSEX() != null && !"".equals(friends.get(position).getSEX())) {
        if(friends.get(position).getSEX().equals("男")){
                holder.badge.setImageResource(R.mipmap.male_s_icon);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.bluetext));
        }else{
                holder.badge.setImageResource(R.mipmap.female_s_icon);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.pinktext));
        }
        }
        // The age is written into the time text view, whose colour was chosen by the gender branch
        // above.
        holder.timeText.setText(friends.get(position).getAGE());

        // A null or empty DES shows a fixed placeholder mood string; otherwise the emoji-aware
        // setter renders it using the context.
        String des = friends.get(position).getDES();
        if(null==des || "".equals(des))
        {
            holder.contentText.setText("暂无心情");
        }else
            holder.contentText.setText(context,des);

        // The display name prefers REMARKNAME and falls back to USERNAME; when both are null or
        // empty the name view is left unchanged.
        String remarkname = friends.get(position).getREMARKNAME();
        if(null==remarkname || "".equals(remarkname))
        {
            String username = friends.get(position).getUSERNAME();
            if(null==username || "".equals(username))
            {
            }else
                holder.nameText.setText(context,username);
        }else
            holder.nameText.setText(context,remarkname);


        return convertView;
    }
}
