/*
 * Adapts NewTagObject items to circle_item views for the custom list base class a_2, where a()
 * gives the count and a(position, ...) builds each view. Views are recycled through a
 * TagViewHolder kept in the view tag. The highlighted flag, fixed at construction, picks a filled
 * background with white text or an outlined one with grey text.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.NewTagObject;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagAdapter extends com.custom.vg.list.a_2 {
	private List<NewTagObject> tags = new ArrayList<NewTagObject>();
	private Context context;
	private LayoutInflater inflater;
	private boolean highlighted = false;
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	
	public TagAdapter(Context context,List<NewTagObject> tags,boolean highlighted){
		this.context = context;
		this.tags = tags;
		this.highlighted = highlighted;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int a() {
		return tags.size();
	}

	@Override
	public View a(final int position, View convertView, ViewGroup arg2) {
		TagViewHolder holder;
		if (convertView == null) {
			holder = new TagViewHolder(this);
			convertView = inflater.inflate(R.layout.circle_item, null);
			holder.tagText = (TextViewWithEmoji) convertView.findViewById(R.id.tag_text);
			holder.background = (RelativeLayout)convertView.findViewById(R.id.background);
			convertView.setTag(holder);
		}else{
			holder = (TagViewHolder) convertView.getTag();
		}
		if(highlighted){
			holder.background.setBackgroundResource(R.drawable.round_corner_rect_bg);
			holder.tagText.setTextColor(Color.rgb(255, 255, 255));
		}else{
			holder.background.setBackgroundResource(R.drawable.round_corner_rect_bg_stroke);
			holder.tagText.setTextColor(Color.rgb(120, 120, 120));
		}
		// Comparing with the literal first means a null tag name does not throw here; only an
		// exactly empty name collapses the view with GONE.
		if(!"".equals(tags.get(position).getTagname())){
			holder.tagText.setText(context, tags.get(position).getTagname());
			// A selected tag is made INVISIBLE, so it keeps its place in the layout but is not
			// drawn, while an unselected one is shown.
			if(!tags.get(position).isSelected()){
				holder.background.setVisibility(View.VISIBLE);
			}else{
				holder.background.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.background.setVisibility(View.GONE);
		}
		return convertView;
	}

}
