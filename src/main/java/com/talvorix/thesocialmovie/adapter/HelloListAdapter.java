/*
 * RecyclerView adapter that shows hello requests (greetings found through a film) from a list it
 * shares with the caller. onCreateViewHolder inflates item_hello_list and hands a HelloViewHolder
 * the item and long-click listeners set at that moment. onBindViewHolder then fills the avatar,
 * message, name, unread badge, relative time and distance. HelloViewHolder reads context and
 * bitmapCache to build the badge background, and HelloDeleteClickListener reaches fragment.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.HelloRequestsFragment;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemClickListener;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemLongClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @className:HelloListAdapter
 * @classDescription: 打招呼list adapter
 */
public class HelloListAdapter extends RecyclerView.Adapter {
	Context context;
	private LayoutInflater inflater;
	private List<HelloRequest> helloRequests = new ArrayList<>();
	/**
	 * Set the listeners before any holders are created; each holder copies them once in its
	 * constructor.
	 */
	private MyItemClickListener itemClickListener;
	private MyItemLongClickListener itemLongClickListener;
	//图片缓存
	HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
	HelloRequestsFragment fragment;

	public HelloListAdapter(Context context, List<HelloRequest> helloRequests, Fragment fragment) {
		this.context = context;
		this.helloRequests = helloRequests;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast throws ClassCastException unless the fragment passed in is a
		// HelloRequestsFragment.
		this.fragment = (HelloRequestsFragment) fragment;
	}

	public HelloViewHolder createHelloViewHolder(ViewGroup parent, int viewType) {
		// The parent is passed with attachToRoot false so the row gets the parent's layout params
		// while the RecyclerView attaches it itself.
		View v = inflater.inflate(R.layout.item_hello_list, parent, false);
		return new HelloViewHolder(this, v,itemClickListener,itemLongClickListener);
	}

	/**
	 * Empties the shared list but sends no change notification, so the caller has to notify the
	 * RecyclerView afterwards.
	 */
	public void clearItems(){
		if(helloRequests.size()!=0){
			helloRequests.clear();
		}
	}

	/**
	 * 删除item
	 * @param position
	 */
	public void removeItem(int position) {
		// Removes the row with an animation, then rebinds every row from that position on so their
		// stored positions match the shorter list; for example, removing position 2 shifts the old
		// position 3 to 2.
		notifyItemRemoved(position);
		helloRequests.remove(position);
		notifyItemRangeChanged(position, getItemCount());
	}

	public void bindItem(HelloViewHolder holder, int position) {
		//获取头像
		holder.avatar.setImageURI(Uri.parse(helloRequests.get(position).getFriendPic()));
		//设置消息内容
		holder.messageView.setText(context, "我在电影《" + helloRequests.get(position).getFilmName() + "》中发现了你~");
		// A null or empty name leaves the name view unchanged.
		String friendName = helloRequests.get(position).getFriendName();
		if (friendName != null && !("").equals(friendName)) {
			holder.nameView.setText(context, friendName);
		}
		String status = helloRequests.get(position).getStatus();
		// "unread" shows the badge and "read" hides it; null or any other status leaves the badge
		// visibility as it was.
		if (status != null && status.equals("unread")) {
			holder.unreadView.setVisibility(View.VISIBLE);
		} else if (status != null && status.equals("read")) {
			holder.unreadView.setVisibility(View.GONE);
		}
		//获取时间
		try {
			// If countDateString throws, the time text is cleared and the exception is printed.
			holder.timeView.setText(Utils.countDateString(helloRequests.get(position).getDate(), 0));
		} catch (Exception e) {
			e.printStackTrace();
			// Clears the time text after a failed date conversion, guarded in case the holder has
			// no time view.
			if (holder.timeView != null) {
				holder.timeView.setText("");
			}
		}
		//计算距离值
		String loginLocate = helloRequests.get(position).getLoginLocate();
		// The distance is computed only when a login location is present; otherwise the distance
		// text keeps its earlier value.
		if (loginLocate != null && !("").equals(loginLocate)) {
			holder.distanceView.setText(Utils.calDistance(UserStateUtil.getInstace(context), loginLocate));
		}
	}

	/**
	 * Only holders created after this call receive the new listener.
	 */
	public void setItemClickListener(MyItemClickListener listener){
		this.itemClickListener = listener;
	}

	public void setItemLongClickListener(MyItemLongClickListener listener){
		this.itemLongClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return helloRequests.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((HelloViewHolder) holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHelloViewHolder(parent,viewType);
	}
}
