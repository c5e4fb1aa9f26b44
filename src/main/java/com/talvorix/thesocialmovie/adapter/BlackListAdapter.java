/*
 * List adapter used by BlackListActivity over a list of BackList entries. getView inflates
 * lvitem_backlist rows and caches their views in an ItemViewHolder tag. It then fills in the name,
 * the avatar and the user number. Each bind attaches a BlackListItemClickListener for that row's
 * index to the backlist_removeMan button.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.BlackListActivity;
import com.talvorix.thesocialmovie.pojo.BackList;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<BackList> blackList = new ArrayList<BackList>();

    public BlackListAdapter(BlackListActivity mContext,List<BackList> list){
		this.context = mContext;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.blackList = list;
	}
	
	/**
	 * Empties the list the activity passed in, since the adapter holds the same reference, and
	 * then drops it. After this call blackList is null, so getCount and getView must not be called
	 * on this adapter again.
	 */
	public void clearList(){
		if (blackList.size()!=0) {
			blackList.clear();
		}
		blackList=null;
	}
	
	@Override
	public int getCount() {
		return blackList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return blackList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ItemViewHolder holder;
	
		if (view == null) {
			holder = new ItemViewHolder(this);
			view = inflater.inflate(R.layout.lvitem_backlist, null);
				
			holder.titleView = (TextView) view.findViewById(R.id.edit_user_nickname);
			holder.descView = (TextView) view.findViewById(R.id.itemdescription);
			holder.photoView = (SimpleDraweeView) view.findViewById(R.id.user_headpic);
			holder.joinButton = (Button) view.findViewById(R.id.backlist_removeMan);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
	
		// A null entry skips binding, so the row keeps whatever its recycled view last showed.
		if(blackList.get(arg0)!=null){
			holder.titleView.setText(blackList.get(arg0).getUSERNAME());
			holder.photoView.setImageURI(Uri.parse(blackList.get(arg0).getHEADPICTHUMB()));
			// The user number is shown after an "ID:" prefix; for example, 42 becomes "ID:42".
			holder.descView.setText("ID:"+blackList.get(arg0).getUSERNUM());
			holder.joinButton.setOnClickListener(new BlackListItemClickListener(this, arg0));
		}
		return view;
	}
}
