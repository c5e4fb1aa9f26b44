/*
 * Feeds a list of HomeGroupObject entries to a list view, with one row per group that shows a
 * thumbnail, a name and a description. getView inflates a row only when no recycled view is
 * offered. It caches the child views in a HomeGroupViewHolder stored as the view's tag, and on
 * every call rebinds that holder to the group at the given position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.HomeGroupObject;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupListAdapter extends BaseAdapter {
    private List<HomeGroupObject> groups = new ArrayList<HomeGroupObject>();
    private LayoutInflater inflater;

    public HomeGroupListAdapter(Context context , List<HomeGroupObject> List_name) {
    	// The caller's list replaces the empty default by reference, so later changes the caller
    	// makes to it appear after notifyDataSetChanged.
    	groups = List_name;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id stops matching its group once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeGroupViewHolder holder;
        if (convertView == null) {
        	holder = new HomeGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.home_group_list_item, null);
			holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_group_list_item_photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_list_item_name);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_group_list_item_desc);
        	convertView.setTag(holder);
        } else {
        	holder = (HomeGroupViewHolder)convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled row still shows the group it
        // displayed before.
        HomeGroupObject group = groups.get(position);
        holder.photoView.setImageURI(Uri.parse(group.getPHOTOTHUMBURL()));
        holder.nameView.setText(group.getGROUPNAME());
        String desc = group.getDES();
		// A null or empty description falls back to a fixed placeholder text, so a recycled row
		// never keeps the previous group's description.
		if (desc != null && !"".equals(desc)) {
			holder.descView.setText(desc);
		} else {
			holder.descView.setText("暂无");
		}
        return convertView;
    }

}
