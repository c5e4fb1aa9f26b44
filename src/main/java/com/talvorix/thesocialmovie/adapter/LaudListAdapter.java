/*
 * Shows a list of LaudObject records, each row with an avatar thumbnail, a display name and a time
 * formatted by Utils.strToDate. Rows are recycled through a LaudViewHolder stored as each row's
 * tag, so each bind must set all three views again.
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
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class LaudListAdapter extends BaseAdapter
{
	private Context context;

	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor with the caller's list, held by reference; it must be non-null
	 * because getCount calls size.
	 */
	private List<LaudObject> laudList = new ArrayList<LaudObject>();

	public LaudListAdapter(Context c, List<LaudObject> list)
	{
		context = c;
		laudList = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Empties the caller's own list as well, since it is shared by reference. It does not call
	 * notifyDataSetChanged, so the list view changes only after the caller notifies it.
	 */
	public void clearLaudList()
	{
		if (laudList != null && laudList.size() > 0)
			laudList.clear();
	}

	@Override
	public int getCount()
	{
		return laudList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return laudList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LaudViewHolder laudViewHolder;
		// Views are looked up only when a row is first inflated; recycled rows take the holder
		// from their tag.
		if (convertView == null)
		{
			laudViewHolder = new LaudViewHolder(this);
			convertView = inflater.inflate(R.layout.laud_list, null);
			laudViewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head_icon);
			laudViewHolder.nameView = (TextViewWithEmoji) convertView.findViewById(R.id.user_name);
			laudViewHolder.timeView = (TextView) convertView.findViewById(R.id.laud_time);
			convertView.setTag(laudViewHolder);
		}
		else
			laudViewHolder = (LaudViewHolder) convertView.getTag();
		
		laudViewHolder.avatar.setImageURI(Uri.parse(laudList.get(position).getHEADPICTHUMB()));

		// A remark name wins over the user name. If both are null or empty, nameView is cleared.
		String remarkName = laudList.get(position).getREMARKNAME();
		if (remarkName != null && !"".equals(remarkName))
			laudViewHolder.nameView.setText(context, remarkName);
		else
		{
			String username = laudList.get(position).getUSERNAME();
			if (username != null && !"".equals(username))
				laudViewHolder.nameView.setText(context, username);
			else
				laudViewHolder.nameView.setText("");
		}

		// LAUDTIME is turned into a string before Utils.strToDate formats it.
		laudViewHolder.timeView.setText(Utils.strToDate("" + laudList.get(position).getLAUDTIME()));
		return convertView;
	}
}
