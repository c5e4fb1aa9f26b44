/*
 * Supplies square photo cells for an AbsListView from a list of MoviePhoto items, loading each one
 * by URL into a SimpleDraweeView. Cells are recycled through a MoviePhotoHolder kept as the view's
 * tag. When there are more than three photos, the fourth cell (position 3) can show a "more" icon
 * and a count label, driven by showMore and moreCount; setMoreState can change both after
 * construction. Every other cell hides them.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.MoviePhoto;

import java.util.ArrayList;
import java.util.List;

public class MoviePhotoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams itemParams;
	private boolean showMore = true;
	private int moreCount;

	private List<MoviePhoto> photos = new ArrayList<MoviePhoto>();
	public MoviePhotoAdapter(Context context,List<MoviePhoto> objs,int width,boolean showOrNot,int count) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The one width is used for both sides, so each cell is a width-by-width square, and one
		// params object is shared by every cell.
		this.itemParams = new AbsListView.LayoutParams(width, width);
		// The caller's list is kept by reference, so clearPhotos also empties the caller's list.
		this.photos=objs;
		this.showMore=showOrNot;
		this.moreCount=count;
	}

	/**清空照片*/
	public void clearPhotos(){
		if(this.photos.size()!=0)
			this.photos.clear();
	}

	/**设置更多状态*/
	public void setMoreState(boolean showMore,int moreCount) {
		this.showMore=showMore;
		this.moreCount=moreCount;		
	}
	
	@Override
	public int getCount() {
		return this.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((long) position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoviePhotoHolder holder;
		if (convertView == null) {
			holder=new MoviePhotoHolder(this);
			convertView = this.inflater.inflate(R.layout.movie_photo_item,null);
			holder.photo=(SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
			holder.moreIcon=(ImageView) convertView.findViewById(R.id.iv_more_icon);
			holder.moreText=(TextView) convertView.findViewById(R.id.tools_tv_more);
			convertView.setTag(holder);
		}else {
			holder=(MoviePhotoHolder) convertView.getTag();
		}
		holder.photo.setImageURI(Uri.parse(photos.get(position).getURL()));
		// Example: with five photos, showMore true and moreCount 12, only position 3 shows the
		// icon and the text "12张 >"; with three photos, no cell shows them. Every branch sets both
		// views, because a recycled cell may still have them visible.
		if(photos.size()>3){
			if(position==3){
				if(showMore){
					holder.moreIcon.setVisibility(View.VISIBLE);
					holder.moreText.setVisibility(View.VISIBLE);
					holder.moreText.setText(moreCount+"张 >");
				}else{
					holder.moreIcon.setVisibility(View.GONE);
					holder.moreText.setVisibility(View.GONE);					
				}
			}else{
				holder.moreIcon.setVisibility(View.GONE);
				holder.moreText.setVisibility(View.GONE);	
			}
		}else{
			holder.moreIcon.setVisibility(View.GONE);
			holder.moreText.setVisibility(View.GONE);			
		}
		convertView.setLayoutParams(this.itemParams);
		return (convertView);
	}
}
