/*
 * Shows the logged-in user's recent visitors in a paged list. onCreate fills visitObjects from an
 * ACache entry keyed by the user's ID and then asks the server for the first 20 rows. A swipe on
 * the SwipeRefreshLayout fetches the first page again, and the XListView's load-more fetches the
 * next page from the current list size. Responses go to VisitListHandler and VisitLoadMoreHandler,
 * which are built with this activity. onDestroy cancels requests still pending for this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.VisitAdapter2;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.pojo.VisitObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class VisitActivity extends SwipeBackBaseActivity implements
		OnRefreshListener, IXListViewListener {
	/**
	 * The adapter is built on this same list object, so clearing it, refilling it and calling
	 * notifyDataSetChanged updates the screen; its size is also the paging offset.
	 */
	List<VisitObject> visitObjects = new ArrayList<VisitObject>();
	VisitAdapter2 adapter;
	XListView listView;
	SwipeRefreshLayout refreshLayout;
	ACache cache;

	private void initToolbar() {
		getSupportActionBar().setTitle("最近来访");
	}

	/**
	 * position must be a valid index into visitObjects, or get throws IndexOutOfBoundsException;
	 * the numeric ID is turned into a string by concatenation.
	 */
	final void openUserInfo(int position) {
		Utils.goToUserInfoActivity(this, visitObjects.get(position)
				.getUSERTYPE(), visitObjects.get(position).getID() + "");
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_visit);
		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.view_list_footer, null);
		// onCreate runs initViews before initAdapter, so the footer is attached before the adapter
		// is set.
		listView.addFooterView(footerView);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_swipe_refresh);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.refresh_red),
				getResources().getColor(R.color.refresh_yellow),
				getResources().getColor(R.color.refresh_blue),
				getResources().getColor(R.color.refresh_green));
		// The XListView's own pull-refresh is turned off in initListeners, so the swipe layout is
		// the only route to onRefresh.
		refreshLayout.setOnRefreshListener(this);
	}

	private void initAdapter() {
		cache = ACache.get(this);
		adapter = new VisitAdapter2(this, visitObjects);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new VisitItemClickListener(this));

	}

	private void loadCachedVisits() {
		// The key ends in the user ID, so each account has its own cached list; when nothing
		// usable is parsed, the spinner shows until the network request returns.
		VisitObjectList vList = JsonUtils.fromJson(
				cache.getAsString("visitList"
						+ UserStateUtil.getInstace(VisitActivity.this)
								.getUserInfo().getID()),
				VisitObjectList.class);
		if (vList != null) {
			listView.setVisibility(View.VISIBLE);
			visitObjects.clear();
			visitObjects.addAll(vList.getVisits());
			adapter.notifyDataSetChanged();
			// The cached isLoadmore flag decides whether load-more stays enabled or the list shows
			// its no-more state.
			if (vList.isLoadmore()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
				listView.noMore();
			}
		} else {
			// show loading
			refreshLayout.setRefreshing(true);
		}

	}

	private void requestVisits() {
		if (Utils.isConnecting(this)) {
			RequestParams params = new RequestParams();
			params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
					.getUserInfo().getID()));
			// A refresh always restarts at offset 0, so it replaces the first page rather than
			// appending.
			params.put("start", "0");
			params.put("rows", "20");
			SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/visit/list",
					params, new VisitListHandler(this));
		} else {
			// When offline, this stops the spinner that loadCachedVisits may have started, so it
			// doesn't spin forever.
			refreshLayout.setRefreshing(false);
		}
	}

	private void requestMoreVisits() {
		if (Utils.isConnecting(this)) {
			RequestParams params = new RequestParams();
			params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
					.getUserInfo().getID()));
			// The offset equals the number of rows already held, e.g. 20 after the first page, so
			// the next request asks for rows 20 to 39.
			params.put("start", visitObjects.size());
			params.put("rows", "20");
			SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/visit/list",
					params, new VisitLoadMoreHandler(this));
		} else {
			// When offline, this ends the list's loading state, since no handler will run.
			listView.stopLoadMore();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvisit);
		initToolbar();
		initViews();
		initAdapter();
		initListeners();
		loadCachedVisits();
		// Running after the cache load lets cached rows show at once while fresh data is fetched.
		requestVisits();
	}

	@Override
	protected void onDestroy() {
		// Cancels requests registered with this activity as context, so no handler runs against a
		// destroyed screen.
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		adapter.clear();
		if (visitObjects != null) {
			visitObjects.clear();

		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes, with a custom exit animation; repeats from a held
		// key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
		}
		return false;
	}

	@Override
	public void onLoadMore() {
		requestMoreVisits();
	}

	@Override
	public void onRefresh() {
		requestVisits();
	}

	@Override
	public void onResume() {
		// Sets RESULT_OK each time the screen resumes, so the caller gets that result whenever the
		// screen has been shown.
		setResult(RESULT_OK);
		super.onResume();
	}

}
