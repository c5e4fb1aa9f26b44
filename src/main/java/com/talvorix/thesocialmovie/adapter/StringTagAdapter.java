/*
 * Adapts a list of plain tag strings to circle_item views for the custom list base class a_2,
 * where a() gives the count and a(position, ...) builds each view. Every tag shows the same
 * user-defined tag icon. The highlighted flag, fixed at construction, picks a filled background
 * with white text or an outlined one with grey text.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StringTagAdapter extends com.custom.vg.list.a_2 {
	private List<String> tags = new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	private boolean highlighted = false;
	/**
	 * Per-adapter cache handed to PicUtil.setImage, holding bitmaps through soft references so the
	 * garbage collector may clear them under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	
	public StringTagAdapter(Context context,List<String> tags,boolean highlighted){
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
		StringTagViewHolder holder;
		if (convertView == null) {
			holder = new StringTagViewHolder(this);
			convertView = inflater.inflate(R.layout.circle_item, null);
			holder.tagText = (TextViewWithEmoji) convertView.findViewById(R.id.tag_text);
			holder.icon = (ImageView)convertView.findViewById(R.id.tag_icon);
			holder.background = (RelativeLayout)convertView.findViewById(R.id.background);
			// The icon is the same for every tag, so it is set only when a view is inflated and
			// stays on it through recycling.
			holder.icon.setImageBitmap(PicUtil.setImage(context, bitmapCache, R.drawable.tag_user_define));
			convertView.setTag(holder);
		}else{
			holder = (StringTagViewHolder) convertView.getTag();
		}
		if(highlighted){
			holder.background.setBackgroundResource(R.drawable.round_corner_rect_bg);
			holder.tagText.setTextColor(Color.rgb(255, 255, 255));
		}else{
			holder.background.setBackgroundResource(R.drawable.round_corner_rect_bg_stroke);
			holder.tagText.setTextColor(Color.rgb(120, 120, 120));
		}
		// Elements must be non-null, since equals is called on them. An empty string hides the
		// whole background with GONE. A non-empty one sets it back to VISIBLE because a recycled
		// view may still be hidden.
		if(!tags.get(position).equals("")){
			holder.tagText.setText(context, tags.get(position));
			holder.icon.setVisibility(View.VISIBLE);
			holder.background.setVisibility(View.VISIBLE);
		}else{
			holder.background.setVisibility(View.GONE);
		}
		return convertView;
	}

}
