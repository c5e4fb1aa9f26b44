/*
 * List adapter for a FriendFragment's friend list. getView inflates or reuses a
 * layout_friendlistitem row, then binds data from each FriendsObject. It sets the avatar, gender
 * icon and age colour, mood text, display name, last login time and distance. A tap on an avatar
 * goes back to the fragment through FriendClickListener, which reads the package-visible fragment
 * field.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.FriendFragment;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends BaseAdapter {
	private List<FriendsObject> friends = new ArrayList<FriendsObject>();
	private Context context;
    private LayoutInflater inflater;
    FriendFragment fragment;

    /**
     * The fragment must be a FriendFragment or this cast throws ClassCastException. The list is
     * held by reference, so changes the caller makes appear after notifyDataSetChanged.
     */
    @SuppressWarnings("static-access")
	public FriendsAdapter(Context mContext, List<FriendsObject> list,Fragment fragment) {
        context = mContext;
        friends = list;
        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.fragment = (FriendFragment) fragment;
    }
    
    /**
     * Clears the caller's own list object, since the adapter shares it.
     */
    public void clearFriends(){
    	if (friends.size()!=0) {
    		friends.clear();
		}
    } 
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView==null) {
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_friendlistitem,null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_headpic);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.gender_icon);
			holder.remarkName = (NameViewWithEmoji) convertView.findViewById(R.id.edit_user_nickname);
			holder.description = (TextViewWithEmoji) convertView.findViewById(R.id.description);
			holder.age = (TextView) convertView.findViewById(R.id.user_age);
			holder.lastLogin = (TextView) convertView.findViewById(R.id.lable_logintime);
			holder.distance = (TextView) convertView.findViewById(R.id.user_distance);
			convertView.setTag(holder);
		}else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		holder.avatar.setImageURI(Uri.parse(friends.get(position).getHEADPIC()));
        // The gender icon and age colour are set only for a non-empty SEX. A row whose SEX is null
        // or empty keeps the icon and colour its recycled view last had.
        if (friends.get(position).getSEX()!=null&&!"".equals(friends.get(position).getSEX())) {
			// Only the exact literal compared here gets the male icon and the blue_drak colour;
			// any other non-empty value gets the female ones.
			if (friends.get(position).getSEX().equals("男")) {
				holder.genderIcon.setImageResource(R.drawable.ic_filled_male);
				holder.age.setTextColor(context.getResources().getColor(R.color.blue_drak));
			}else {
				holder.genderIcon.setImageResource(R.drawable.ic_filled_female);
				holder.age.setTextColor(context.getResources().getColor(R.color.female));
			} 
		} 
        holder.age.setText(friends.get(position).getAGE());
        String des = friends.get(position).getDES();
        // A null or empty mood falls back to a fixed placeholder text.
        if (des!=null&&!"".equals(des)) {
        	holder.description.setText(context, des);
		}else {
			holder.description.setText("暂无心情");
		}
        // The remark name wins over the user name; when both are empty, the name view is not set.
        String remarkname = friends.get(position).getREMARKNAME();
        if (remarkname!=null&&!"".equals(remarkname)) {
        	holder.remarkName.setText(context,remarkname);
		}else {
			String username = friends.get(position).getUSERNAME();
			if (username!=null&&!"".equals(username)) {
				holder.remarkName.setText(context,username);
			}
		}
        // Any exception from formatting the last login time is printed and the text is left
        // unchanged, so one bad timestamp does not break the list.
        try {
        	holder.lastLogin.setText(Utils.countDateString(friends.get(position).getLASTLOGINTIME(),0));
		} catch (Exception e) {
			e.printStackTrace();
		}
        String lastcoord = friends.get(position).getLASTCOORD();
        // Distance is computed from the stored user state and the friend's last coordinates, and
        // only when those coordinates are present.
        if (lastcoord!=null&&!"".equals(lastcoord)) {
        	holder.distance.setText(Utils.calDistance(UserStateUtil.getInstace(context), lastcoord));
		}
        holder.avatar.setOnClickListener(new FriendClickListener(this, position));
		return convertView;
	}
	

}
