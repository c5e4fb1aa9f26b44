/*
 * Builds nearby-people rows from NearByObject entries: avatar thumbnail, display name, age, mood
 * text, distance, sex icon and level icon. getView caches the child views in a NearByViewHolder
 * tag. On each call it gives every one of them an explicit value or empty default, so a recycled
 * row does not show the previous person's data. Taps on the avatar go through NearByClickListener,
 * which casts the package-visible context field to NearByPeopleActivity. The context passed in
 * must be that activity for the click to work.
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
import com.talvorix.thesocialmovie.pojo.NearByObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearByAdapter extends BaseAdapter{

	/**
	 * Package-visible so NearByClickListener can reach the hosting activity.
	 */
	Context context ;
	private LayoutInflater inflater;
	private List<NearByObject> nearByList = new ArrayList<NearByObject>();
	
	public NearByAdapter(Context context,List<NearByObject> nearByList){
		this.context = context;
		this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.nearByList = nearByList;
	}
	
	public void clearList(){
		if (this.nearByList.size() > 0 ){
			this.nearByList.clear();
		}
	}
	
    @Override
    public int getCount() {
        return this.nearByList.size();
    }
 
    @Override
    public Object getItem(int position) {
        return this.nearByList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        NearByViewHolder holder = null;
 
        // A holder is made only for a newly inflated row. Reused rows get their holder back from
        // the tag.
        if (convertView == null) {
 
            holder = new NearByViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_nearby, null);
            holder.name = (NameViewWithEmoji) convertView.findViewById(R.id.near_by_name);
            holder.age = (TextView) convertView.findViewById(R.id.near_by_age);
            holder.distance = (TextView) convertView.findViewById(R.id.near_by_distance);
            holder.signature = (TextViewWithEmoji) convertView.findViewById(R.id.near_by_signature);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.near_by_level);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.near_by_avatar);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.near_by_sex_icon);
 
            convertView.setTag(holder);
 
        } else {
            holder = (NearByViewHolder) convertView.getTag();
        }

		// A null thumbnail URL clears the recycled avatar.
		if (this.nearByList.get(position).getHEADPICTHUMB()!=null){
        	holder.avatar.setImageURI(Uri.parse(nearByList.get(position).getHEADPICTHUMB()));
        }else{
        	holder.avatar.setImageURI((Uri) null);
        }


        // A non-empty remark name takes priority over the user's own name. A null or empty one
        // falls back to USERNAME.
        if (this.nearByList.get(position).getREMARKNAME() != null && !"".equals(this.nearByList.get(position).getREMARKNAME())){
            holder.name.setText(context, this.nearByList.get(position).getREMARKNAME());
        }else{
            holder.name.setText(context, this.nearByList.get(position).getUSERNAME());
        }
        
        // Dashes in the birthday text are replaced with slashes before Date(String) parses it,
        // e.g. 1990-05-01 becomes 1990/05/01. Utils.getAge then turns the Date into the number
        // shown before the age suffix.
        String birthday = this.nearByList.get(position).getBIRTHDAY();
        if (birthday != null && !"".equals(birthday)){
	        Date dur = new Date(birthday.replaceAll("-", "/"));
			holder.age.setText(Utils.getAge(dur) + "岁");	
        }else{
			holder.age.setText("");
        }
        
        
        // A null or empty DES shows a fixed placeholder meaning no mood yet, instead of an empty
        // line.
        String signature = this.nearByList.get(position).getDES();
        if (signature != null && !"".equals(signature)){
            holder.signature.setText(context, signature);
	    }else{
		    holder.signature.setText("暂无心情");
	    }

	    String location = this.nearByList.get(position).getLASTCOORD();
	    if (location != null && !"".equals(location)){
			// Distance is worked out from the current user's state and the LASTCOORD text. An
			// empty coordinate clears the distance.
			holder.distance.setText(Utils.calDistance(UserStateUtil.getInstace(context),location));
	    }else{
			holder.distance.setText("");
	    }
		

	    // Only the exact SEX value for male picks the male icon. Every other value, including an
	    // empty one, gets the female icon.
	    if(this.nearByList.get(position).getSEX().equals("男")){
	    	holder.sexIcon.setImageResource(R.drawable.nearby_male);
	    }else{
	    	holder.sexIcon.setImageResource(R.drawable.nearby_female);
	    }
	    
	    if (this.nearByList.get(position).getLEVEL() != 0){
	    	// Levels start at 1, so level n uses icon_level[n-1]. Level 0 clears the icon.
	    	holder.levelIcon.setImageResource(Constants.icon_level[this.nearByList.get(position).getLEVEL()-1]);	
	    }else{
	    	holder.levelIcon.setImageDrawable(null);
	    }
	    
	    // A new listener carrying this row's position is set on every bind. A reused avatar
	    // therefore opens the person it now shows, not the one it was created for.
	    holder.avatar.setOnClickListener(new NearByClickListener(this, position));
	    
        return convertView;

    }
}
