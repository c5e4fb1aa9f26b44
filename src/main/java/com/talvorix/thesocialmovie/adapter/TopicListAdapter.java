/*
 * Lists TopicObject entries. Each row shows the group name, the add time as a yyyy-MM-dd date, and
 * the topic text with emoji support. getView inflates list_item_topic only when no row is offered
 * for reuse and caches its three views in a TopicViewHolder2 tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopicListAdapter extends BaseAdapter{

	private List<TopicObject> topics = new ArrayList<TopicObject>();
	private Context context;
	/**
	 * Built once here and reused for every row, instead of a new formatter per getView call.
	 */
	private SimpleDateFormat dateFormat;
	private LayoutInflater inflater;
	/**
	 * Overwritten on each bind, so it only ever holds the most recent row's date.
	 */
	private Date date;

	public TopicListAdapter(Context context, List<TopicObject> topics){
		this.context = context;
		this.topics = topics;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}
	
	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicViewHolder2 holder = null;

		if (convertView == null) {
			holder = new TopicViewHolder2(this);
			convertView = inflater.inflate(R.layout.list_item_topic, null);
			
			holder.content = (TextViewWithEmoji) convertView.findViewById(R.id.tv_topic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_publisher);
			holder.time = (TextView) convertView.findViewById(R.id.tv_topic_time);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder2) convertView.getTag();
		}
		
		holder.name.setText(topics.get(position).getGROUPNAME());
		// ADDTIME goes to the Date constructor, and the result is shown as a four-digit year with
		// zero-padded month and day.
		date = new Date(topics.get(position).getADDTIME());
		holder.time.setText(dateFormat.format(date));
		
		String content = topics.get(position).getCONTENT();
		// Null or empty content clears the text a recycled row held for the previous topic.
		if(content != null && !"".equals(content)){
			holder.content.setText(context,content);
		} else {
			holder.content.setText("");
		}
		
		return convertView;
	}

}
