/*
 * List adapter that shows reviews as the film name, the add date formatted as yyyy-MM-dd, and the
 * review text with emoji support. Rows are reused through a ReviewViewHolder stored in each row's
 * tag. The adapter keeps a single SimpleDateFormat and a single Date field and reuses both for
 * every row it binds.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ReviewObject;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReviewAdapter2 extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ReviewObject> reviews;
	// 日期格式
	private SimpleDateFormat dateFormat;
	/**
	 * Overwritten on every getView call; it only holds a meaningful value while one row is being
	 * bound.
	 */
	private Date date;

	public ReviewAdapter2(Context context, List<ReviewObject> reviews){
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reviews = reviews;
		// Produces a four-digit year and two-digit month and day joined by hyphens.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder;

		if(convertView == null){
			holder = new ReviewViewHolder(this);
			convertView = inflater.inflate(R.layout.item_hot_review, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.filmName);
			holder.dateView = (TextView)convertView.findViewById(R.id.aboutFilmTitle);
			holder.contentView = (TextViewWithEmoji)convertView.findViewById(R.id.dis_itemReply);
			convertView.setTag(holder);
		}else{
			holder = (ReviewViewHolder)convertView.getTag();
		}

		// 电影名称
		holder.nameView.setText(reviews.get(position).getFilm().getName());
		// 日期
		date = new Date(reviews.get(position).getADDTIME());
		holder.dateView.setText(dateFormat.format(date));
		// 评论内容
		holder.contentView.setText(context, reviews.get(position).getMSG());

		return convertView;
	}
}
