/*
 * Shows the invite list in a pull-to-load list inside a swipe-refresh layout, first from a
 * per-user cache and then from data the host MyInviteActivity fetches. onCreateView binds the
 * views, attaches the adapter, reads the cache and asks the activity to load. The public
 * showInvites replaces the rows and appendInvites adds a page. The views, adapter, list and
 * loadMore flag are static, so every instance shares them and the list outlives the fragment.
 * Swipe refresh asks for the first page and the list footer asks for the next, each only while
 * Utils.isConnecting reports a connection.
 */
package com.talvorix.thesocialmovie.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MyInviteActivity;
import com.talvorix.thesocialmovie.adapter.InviteAdapter3;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.pojo.MyjoinInvitesObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyInviteFragment extends Fragment implements
		OnRefreshListener, IXListViewListener {

	/**
	 * These are static, so a newer instance's bindViews overwrites them with its own views.
	 */
	private static XListView listView;
	private static SwipeRefreshLayout refreshLayout;
	private static InviteAdapter3 adapter;
	private static ImageView emptyView;
	/**
	 * Set from the reply's isLoadmore flag on each show or append; it decides whether the footer
	 * may still load.
	 */
	public static boolean loadMore = false;

	private ACache cache;
	private String userId;

	/**
	 * The backing list given to the adapter. It is cleared and refilled in place, never replaced,
	 * so the adapter always sees the same list object.
	 */
	private static List<InviteList> invites = new ArrayList<InviteList>();

	private void bindViews(View view) {
		listView = (XListView) view.findViewById(R.id.my_invite_list);
		emptyView = (ImageView) view.findViewById(R.id.frag_empty_space);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.my_invite_swipe_refresh_layout);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.red_refresh), getResources()
						.getColor(R.color.orange_refresh), getResources()
						.getColor(R.color.green_refresh), getResources()
						.getColor(R.color.blue_refresh));
		refreshLayout.setOnRefreshListener(this);
	}

	private void initCache() {
		cache = ACache.get(getActivity());
	}

	private void loadCachedInvites() {
		// The cache key is the fixed prefix plus the user's ID, so each user reads their own
		// cached copy.
		userId = String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID());
		String cached = cache.getAsString("data_invite_MyApply"
				+ userId);
		MyjoinInvitesObject joinedList = (MyjoinInvitesObject) JsonUtils
				.fromJson(cached, MyjoinInvitesObject.class);

		// cache is not null
		if (joinedList != null && joinedList.getMyjoininvites() != null) {
			// On a cache hit the list is shown at once and also handed to the activity. On a miss
			// only the refresh spinner starts, and the network load fills the list later.
			showInvites(joinedList);
			((MyInviteActivity) getActivity()).addJoinedInvites(joinedList);
		} else {
			refreshLayout.setRefreshing(true);
		}
	}

	private void setupAdapter() {
		adapter = new InviteAdapter3(getActivity(), invites);
		listView.setAdapter(adapter);
	}

	private void setupListView() {
		// listView settings
		listView.setPullLoadEnable(true);
		// Pull-to-refresh on the list itself is off because the surrounding SwipeRefreshLayout
		// handles refresh; the list only pulls to load more.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View invitesView = inflater.inflate(R.layout.fragment_my_invite,
				container, false);
		bindViews(invitesView);

		// setupAdapter needs listView from bindViews and must come before loadCachedInvites, whose
		// showInvites notifies the adapter. initCache must also come before loadCachedInvites,
		// which reads cache.
		setupAdapter();

		initCache();
		setupListView();
		loadCachedInvites();

		// send request
		((MyInviteActivity) getActivity()).loadCreatedInvites();
		return invitesView;
	}

	public void stopLoadingMore() {
		listView.stopLoadMore();
	}

	public void showInvites(MyjoinInvitesObject invitesObj) {
		loadMore = invitesObj.isLoadmore();
		List<InviteList> invitesList = invitesObj.getMyjoininvites();
		// An empty or missing list switches to the empty image. The old rows stay in invites but
		// the list view is hidden.
		if (invitesList != null && invitesList.size() != 0) {
			MyInviteFragment.invites.clear();
			MyInviteFragment.invites.addAll(invitesList);

			// update view
			MyInviteFragment.adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);

			emptyView.setVisibility(View.GONE);

			// update listview settings
			if (loadMore) {
				// When the reply reports no more pages, the footer goes to its no-more state and
				// loading more is turned off.
				listView.setPullLoadEnable(true);
			} else {
				listView.noMore();
				listView.setPullLoadEnable(false);
			}
			listView.setRefreshTime("刚刚");
		} else {
			showEmptyState();
		}
	}

	public void stopRefreshing() {
		refreshLayout.setRefreshing(false);
	}

	public void appendInvites(MyjoinInvitesObject invitesObj) {
		loadMore = invitesObj.isLoadmore();
		List<InviteList> invitesList = invitesObj.getMyjoininvites();
		// user has more data
		if (invitesList != null && invitesList.size() != 0) {
			// Unlike showInvites, this adds after the existing rows, so the next load-more offset
			// keeps growing.
			MyInviteFragment.invites.addAll(invitesList);

			// update view
			MyInviteFragment.adapter.notifyDataSetChanged();
			listView.smoothScrollByOffset(1);

			// update listview settings
			if (loadMore) {
				listView.setPullLoadEnable(true);
			} else {
				listView.noMore();
				listView.setPullLoadEnable(false);
			}
			listView.setRefreshTime("刚刚");
		} else {
			// An empty page leaves the rows and footer settings as they were; only the
			// refresh-time text changes.
			listView.setRefreshTime("暂时没有数据");
		}
	}

	public void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyView.setBackgroundResource(R.drawable.ic_empty_invites);
		emptyView.setVisibility(View.VISIBLE);
	}

	public void releaseResources() {
		adapter.clearData();
		super.onDestroy();
	}

	// listener for swipe refresh layout
	@Override
	public void onRefresh() {
		// Offline, the spinner is stopped at once, because no request will run to end it.
		if (Utils.isConnecting(getActivity())) {
			((MyInviteActivity) getActivity()).loadCreatedInvites();
		} else {
			stopRefreshing();
		}
	}

	// listener for XListView
	@Override
	public void onLoadMore() {
		// The offset sent is the number of rows already loaded, as a string; for example, 20 rows
		// send "20".
		if (Utils.isConnecting(getActivity())) {
			((MyInviteActivity) getActivity())
					.loadMoreCreatedInvites(invites.size() + "");
		} else {
			stopLoadingMore();
		}

	};

	// ----友盟统计--------
	@Override
	public void onPause() {
		// Analytics page timing starts in onResume and ends here, under the same page name.
		MobclickAgent.onPageEnd("FragmentMyApply");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("FragmentMyApply");

		super.onResume();
	}

}
