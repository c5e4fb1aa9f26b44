/*
 * Adapts the activity's cities list to an indexed list view and offers the activity's cityTitles
 * as fast-scroll sections. Each row uses one of two layouts, chosen by the city's isTitle value.
 * getPositionForSection maps a section to the first city whose TITLE starts with that section's
 * letter.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.City;
import com.talvorix.thesocialmovie.utils.StringMatcher;

import java.util.ArrayList;

class CityListAdapter extends BaseAdapter implements SectionIndexer {

	final MyLocationActivity activity;
	
	private LayoutInflater inflater;
	private ArrayList<City> cities;
	private int viewType;
	
	/**
	 * Keeps the passed list itself, not a copy.
	 */
	public CityListAdapter(MyLocationActivity activity, Context context, ArrayList cities){
		this.activity = activity;
		this.cities = cities;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.cities.size();
	}
	
	@Override
	public Object getItem(int i) {
		return null;
	}
	
	@Override
	public long getItemId(int i) {
		return 0;
	}
	
	@Override
	public int getPositionForSection(int sectionIndex) {
		int ret = 0;
		// Walks from the requested section down to 0. Section 0 matches a TITLE starting with any
		// digit from 0 to 9, and other sections match their own title letter. For example, if no
		// title starts with section 3's letter, section 2 is tried next, and 0 is returned when
		// nothing matches.
		for (int i = sectionIndex; i >= 0; i--) {
			// search forward for the first item
			for (int m = 0; m < getCount(); m++) {
				if (i == 0){
					for (int x = 0; x <= 9; x++) {
						if(StringMatcher.match(this.cities.get(m).getTITLE().substring(0, 1), String.valueOf(x))){
							ret = m;
							return ret;
						}
					}
				}else if(StringMatcher.match(this.cities.get(m).getTITLE().substring(0, 1), this.activity.cityTitles.get(i))){
					ret = m;
					return ret;
				}
				
			}
		}
		
		return 0;
	}
	
	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}
	
	@Override
	public Object[] getSections() {
		
		// getSections 返回了包含字符串的列表
		
		String[] sections = new String[this.activity.cityTitles.size()];
		for(int i=0; i<this.activity.cityTitles.size(); i++){
			sections[i] = this.activity.cityTitles.get(i);
		}
		
		return sections;
	}
	
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		// Stored in a field and read again below, so both switches use this item's type.
		viewType = this.cities.get(i).getIsTitle();
		CityViewHolder holder = null;
		// A recycled view is reused only when its holder's type matches, since the two layouts
		// hold different TextViews.
		if (view == null || ((CityViewHolder) view.getTag()).type != viewType) {
			holder = new CityViewHolder(this);
			holder.type = viewType;
			switch(viewType){
			case 0:
				view = this.inflater.inflate(R.layout.city_list_item_group, null);
				holder.titleView = (TextView) view.findViewById(R.id.title_textview);
				break;
			case 1:
				view = this.inflater.inflate(R.layout.city_list_item_child, null);
				holder.nameView = (TextView) view.findViewById(R.id.item_textview);
				break;
			}
			view.setTag(holder);
		}else {
			holder = (CityViewHolder) view.getTag();
		}
		
		switch(viewType){
		case 0:
			holder.titleView.setText(this.cities.get(i).getNAME());
			break;
		case 1:
			holder.nameView.setText(this.cities.get(i).getNAME());
			break;
		}
		
		return view;
	}
	
	

}
