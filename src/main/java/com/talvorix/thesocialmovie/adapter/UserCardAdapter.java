/*
 * Binds CardUserObject users to card_item cards for the swipe screen. A card shows avatar, name,
 * age from the birthday, optional description, sex icon, and lists of liked actors, film types and
 * movie tags. Cards are recycled through a UserCardViewHolder stored in the view tag, so every
 * bind resets texts, colors and visibility. The badge and follow icons share one
 * UserCardClickListener that calls dislikeUser or likeUser on the SwipeActivity.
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
import com.talvorix.thesocialmovie.pojo.CardUserObject;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户名片适配器
 *
 */
public class UserCardAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, which is kept by reference.
     */
    private List<CardUserObject> users = new ArrayList<CardUserObject>();
    Context context;
    private LayoutInflater inflater;
    private UserCardClickListener clickListener;

    public UserCardAdapter(Context context, List<CardUserObject> list) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        users = list;
    }

    @Override
    public int getCount() {

        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCardViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the card keeps the layout
            // params from its XML root.
            convertView = inflater.inflate(R.layout.card_item, parent, false);
            holder = new UserCardViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.card_image);
            holder.badgeIcon = (ImageView)convertView.findViewById(R.id.badge_icon);
            holder.followIcon= (ImageView)convertView.findViewById(R.id.follow_icon);
            holder.nameView = (NameViewWithEmoji) convertView.findViewById(R.id.name);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
            holder.ageText = (TextView) convertView.findViewById(R.id.age);
            holder.descView = (NameViewWithEmoji) convertView.findViewById(R.id.desc_view);
            holder.actorsText = (TextView)convertView.findViewById(R.id.actor);
            holder.filmTypeText = (TextView)convertView.findViewById(R.id.type);
            holder.movieTagText = (TextView)convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        }else{
            holder = (UserCardViewHolder) convertView.getTag();
        }
        CardUserObject object = users.get(position);
        holder.avatar.setImageURI(Uri.parse(object.getHEADPIC()));
        holder.nameView.setText(context, object.getUSERNAME());
        String birthday = object.getBIRTHDAY();
        if(birthday != null && !"".equals(birthday)){
            // Dashes become slashes so the Date(String) parser can read the value, turning
            // yyyy-MM-dd into yyyy/MM/dd. A value it cannot parse throws IllegalArgumentException,
            // which is not caught here.
            Date birthDate = new Date(birthday.replaceAll("-","/"));
            holder.ageText.setText(Utils.getAge(birthDate));
        }else{
            holder.ageText.setText("");
        }
        String des = object.getDES();
        if(des!=null && !"".equals(des)){
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(context, des);
        }else{
            holder.descView.setVisibility(View.GONE);
        }
        // Only the exact string 男 selects the male icon and blue age text; any other value,
        // including null, gets the female icon and faded red text.
        if("男".equals(object.getSEX())){
            holder.sexIcon.setImageResource(R.drawable.male_little);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.blue));
        }else{
            holder.sexIcon.setImageResource(R.drawable.fmale_little);
            holder.ageText.setTextColor(context.getResources().getColor(R.color.faded_red));
        }
        // Each list's entries are joined with two spaces after each, so [a, b] gives "a  b  ". If
        // the joined text trims to empty, as for an empty list or blank entries, 暂无 is shown
        // instead. The same holds for the next two lists. Each getter must return a non-null list,
        // since the loop iterates it directly.
        StringBuffer actors = new StringBuffer();
        for(String s : object.getTAGS_ACTORS()){
            actors.append(s).append("  ");
        }
        if(!actors.toString().trim().equals("")){
            holder.actorsText.setText(actors);
        }else{
            holder.actorsText.setText("暂无");
        }
        StringBuffer filmType = new StringBuffer();
        for(String s : object.getTAGS_FILMTYPE()){
            filmType.append(s).append("  ");
        }
        if(!filmType.toString().trim().equals("")){
            holder.filmTypeText.setText(filmType);
        }else{
            holder.filmTypeText.setText("暂无");
        }
        StringBuffer movieTag = new StringBuffer();
        for(String s : object.getTAGS_MOVIE()){
            movieTag.append(s).append("  ");
        }
        if(!movieTag.toString().trim().equals("")){
            holder.movieTagText.setText(movieTag);
        }else{
            holder.movieTagText.setText("暂无");
        }

        // One listener serves both icons and carries no position, so the activity calls receive no
        // user or row from here.
        clickListener = new UserCardClickListener(this);
        holder.badgeIcon.setOnClickListener(clickListener);
        holder.followIcon.setOnClickListener(clickListener);
        return convertView;
    }
}
