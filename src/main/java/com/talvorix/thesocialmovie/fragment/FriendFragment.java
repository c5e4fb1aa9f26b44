/*
 * Shows the signed-in user's friends as a paged list. It fills the list from the local database on
 * a worker thread and, when online, fetches the first page from the server. Swipe-to-refresh
 * reloads that page, scrolling to the end fetches the next one using lastFriendId, and search
 * replaces the list with its matches. Worker threads report back through handler, while the helper
 * classes in this package read and write the package-private fields directly.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.adapter.FriendsAdapter;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment implements
		OnRefreshListener, IXListViewListener {
	/**
	 * Built on the thread that creates the fragment, normally the UI thread, so messages posted
	 * from worker threads are handled there and may touch views.
	 */
	Handler handler = new FriendHandler(this);
	ImageView emptyView;
	SwipeRefreshLayout refreshLayout;
	FriendsAdapter adapter;
	XListView listView;
	/**
	 * The adapter holds this same list, so it is changed in place (clear, addAll, remove) and
	 * followed by notifyDataSetChanged; it is never replaced.
	 */
	List<FriendsObject> friends = new ArrayList<FriendsObject>();

	/**
	 * Paging cursor holding the ID of the last friend received, sent as moreid, where "-1" asks
	 * for the first page. For example, a page ending with ID "60" makes the next load-more send
	 * moreid=60.
	 */
	String lastFriendId = "-1";

	/**
	 * Parsed from the selected friend's ID in confirmDeleteFriend and read by
	 * FriendDeleteResponseHandler to delete the local row.
	 */
	int selectedFriendId = 0;
	int selectedPosition;
	/**
	 * Filled by LoadLocalFriendsRunnable on its worker thread, then read by
	 * ParseFriendListRunnable to find local friends missing from the server list.
	 */
	List<UserObject> localFriends = new ArrayList<UserObject>();

	private void initViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);

		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.swipe_background_color), getResources().getColor(
				R.color.swipe_one), getResources().getColor(
				R.color.swipe_two), getResources().getColor(
				R.color.swipe_three));
		refreshLayout.setOnRefreshListener(this);

		listView = (XListView) view.findViewById(R.id.friends_listview);
		emptyView = (ImageView) view.findViewById(R.id.empty);
	}

	// 打开用户聊天界面
	void openChat(int position) {
		// Ignores rapid repeat taps so one click opens a single chat screen.
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("id", friends.get(position).getID());
			intent.putExtra("pic", friends.get(position).getHEADPIC());
			intent.putExtra("isFriend", true);
			intent.putExtra("name", friends.get(position).getUSERNAME());
		    startActivity(intent);
		}
	}

	// 删除好友
	void deleteFriend(String userId) {
		// The list is not reloaded here; FriendDeleteResponseHandler reloads it once the server
		// reports success.
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(getActivity())
						.getUserInfo().getID()));
		params.put("fid", userId);

		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/friend/delete", params,
				new FriendDeleteResponseHandler(this));
	}

	private void initListView() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		adapter = new FriendsAdapter(getActivity(), friends, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));

		registerForContextMenu(listView);
	}

	/**
	 * 从网络加载
	 */
	final void loadFriends() {
		// Always asks for the first page (moreid -1, 20 rows). FriendListResponseHandler hands the
		// reply to a worker thread, which replaces the whole list.
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(getActivity())
						.getUserInfo().getID()));
		params.put("moreid", "-1");
		params.put("rows", "20");

		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/friend/list", params,
				new FriendListResponseHandler(this));
	}

	// 加载更多
	private void loadMoreFriends() {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(getActivity())
						.getUserInfo().getID()));
		params.put("moreid", lastFriendId);
		params.put("rows", "20");

		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/friend/list", params,
				new LoadMoreFriendsResponseHandler(this));
	}

	// 从本地加载，联网时再从网络刷新
	public void loadLocalFriends() {
		// The database read and the network request run at the same time, and each posts message
		// 1, so whichever posts last decides the rows shown.
		Thread localthread = new Thread(new LoadLocalFriendsRunnable(this));
		localthread.start();

		if (Utils.isConnecting(getActivity()))
			loadFriends();
	}

	// 打开用户详情界面
	public void openUserInfo(int position) {
		Utils.goToUserInfoActivity(getActivity(), friends.get(position).getUSERTYPE(), friends.get(position).getID());
	}

	public void searchFriends(String content) {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(getActivity())
						.getUserInfo().getID()));
		params.put("moreid", "-1");
		params.put("rows", "20");
		// The search key is URI-encoded before it is posted, and the first page of matches
		// replaces the list.
		params.put("searchkey", Utils.encodeURIComponent(content));

		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/friend/search", params,
				new SearchFriendsResponseHandler(this));
	}

	public void confirmDeleteFriend() {
		// Relies on selectedPosition from the last long press, and a non-numeric ID throws
		// NumberFormatException here. ID 1 is refused with a toast and no dialog is shown.
		selectedFriendId = Integer
				.parseInt(friends.get(selectedPosition).getID());

		if (selectedFriendId == 1) {
			Toast.makeText(getActivity(), "系统小秘书无法删除", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog
				.setTitleText("提示")
				.setContentText("确定要删除该好友吗？")
				.setCancelText("取消")
				.setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new DeleteCancelListener(this))
				.setConfirmClickListener(new DeleteConfirmListener(this))
				.show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.friend_long_click, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friends, container,
				false);
		initViews(view);
		initListView();
		loadLocalFriends();
		return view;
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before the database is closed, and
		// ParseFriendListRunnable checks isOpen before deleting because a sync may still be
		// running.
		SingletonHttpClient.getInstance(getActivity()).cancelRequests(
				getActivity(), true);
		DBUtil.getInstace(getActivity()).close();

		adapter.clearFriends();
		if (friends != null)
			friends.clear();

		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		if (Utils.isConnecting(getActivity()))
			loadMoreFriends();
	}

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentFriend");
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// When offline, no request runs, so no onFinish would stop the spinner; it is stopped here
		// instead.
		if (Utils.isConnecting(getActivity()))
			loadFriends();
		else
			refreshLayout.setRefreshing(false);
	}

	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentFriend");
		super.onResume();
	}
}
