/*
 * Supplies a row of visitor avatars, one item_visit_head cell per visit, recycling cells through a
 * VisitHeadViewHolder kept in the tag. Each bind sets the avatar from HEADPICTHUMB and attaches a
 * VisitHeadClickListener, which reads type and context back from this adapter; taps act only when
 * type is 1.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.VisitObject;

import java.util.ArrayList;
import java.util.List;

public class VisitHeadAdapter extends BaseAdapter {
	private List<VisitObject> visits = new ArrayList<VisitObject>();
    private LayoutInflater inflater;
    Context context;
    /**
     * The default -1 is always replaced by the constructor argument; VisitHeadClickListener reacts
     * to taps only when it is 1.
     */
    int type=-1;
	public VisitHeadAdapter(Context context,List<VisitObject> visits,int type){
		this.context=context;
		// The caller's list is kept as is rather than copied, so changes to it appear on the next
		// notifyDataSetChanged.
		this.visits=visits;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type=type;
	}

	public int getCount() {
		return visits.size();
	}

	public Object getItem(int position) {
		return visits.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final VisitHeadViewHolder holder;
		if (convertView == null) {
			holder = new VisitHeadViewHolder(this);
			convertView = inflater.inflate(R.layout.item_visit_head, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (VisitHeadViewHolder) convertView.getTag();
		}		
		// A null thumbnail URL clears the avatar instead of parsing null.
		if(visits.get(position).getHEADPICTHUMB()!=null)
			holder.image.setImageURI(Uri.parse(visits.get(position).getHEADPICTHUMB()));
		else
			holder.image.setImageURI((Uri) null);
		// A new listener per bind makes a recycled cell report its current position.
		holder.image.setOnClickListener(new VisitHeadClickListener(this,position));
		return convertView;
	}
}
