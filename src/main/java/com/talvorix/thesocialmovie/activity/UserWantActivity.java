/*
 * Shows a user's want-to-watch film list twenty items at a time, either for the signed-in user or
 * for another user whose id and name come as intent extras. onCreate shows the ACache copy of the
 * first page if there is one, then fetches the first page from the server. Swipe refresh reloads
 * page one, and pulling up appends the next page keyed by the last item's ID. On the user's own
 * list, a long press records the row and the context menu's delete clears the film's want flag,
 * then drops the row locally. Tapping a row opens the film's detail page, and an OK result reloads
 * the list.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBar;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.WantedAdapter;
import com.talvorix.thesocialmovie.pojo.MyWanted;
import com.talvorix.thesocialmovie.pojo.MyWantedList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWantActivity extends BaseActivity2 implements
		OnRefreshListener, IXListViewListener {

	private ActionBar actionBar;
	SwipeRefreshLayout refreshLayout;

	@Override
	public void onRefresh() {
		fetchFirstPage();
	}

	XListView listView;

	/**
	 * Receives an index into wantedList that has already been shifted. isFastDoubleClick drops
	 * repeated taps, and request 1000 reloads the list when the detail page returns OK.
	 */
	final void openMovieDetail(int position) {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(this, MovieDetailActivity.class);
			intent.putExtra("dataid",
					String.valueOf(wantedList.get(position).getFILMID()));
			startActivityForResult(intent, 1000);
		}
	}

	int selectedPosition;

	/**
	 * Must run before setupTitle, which compares userId with the signed-in user's id. userId must
	 * therefore be present in the extras.
	 */
	private void readIntentExtras() {
		userName = getIntent().getStringExtra("userName");
		userId = getIntent().getStringExtra("uid");
		actionBar = getSupportActionBar();
	}

	private String userName;
	private ImageView emptyView;
	String userId;

	private void bindViews() {
		listView = (XListView) findViewById(R.id.wanted_list);
		emptyView = (ImageView) findViewById(R.id.empty_view);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.swiperefresh_color1), getResources().getColor(
				R.color.swiperefresh_color2), getResources().getColor(
				R.color.swiperefresh_color3), getResources().getColor(
				R.color.swiperefresh_color4));
		refreshLayout.setOnRefreshListener(this);

	}

	/**
	 * Set in setupTitle and read in setupListView, so the title must be set up before the list; it
	 * decides whether delete is offered.
	 */
	private boolean isSelf;

	/**
	 * Also creates the cache that loadCache and the fetch callbacks use. It logs a different
	 * analytics event for the user's own list and for another user's list.
	 */
	private void setupTitle() {
		cache = ACache.get(this);
		if (userId.equalsIgnoreCase(String.valueOf(UserStateUtil
				.getInstace(this).getUserInfo().getID()))) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "10014");
			actionBar.setTitle("我的片单");
			isSelf = true;
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(this, "10018");
			actionBar.setTitle(userName + "的片单");
			isSelf = false;
		}
	}

	ACache cache;

	List<MyWanted> wantedList = new ArrayList<MyWanted>();
	WantedAdapter wantAdapter = null;

	/**
	 * Shows the last cached first page under "myWant" plus userId. With no cache, the refresh
	 * spinner stays on until fetchFirstPage answers.
	 */
	private void loadCache() {

		MyWantedList wantedCachedList = JsonUtils.fromJson(
				cache.getAsString("myWant" + userId), MyWantedList.class);
		if (wantedCachedList != null) {
			renderList(wantedCachedList);
		} else {
			refreshLayout.setRefreshing(true);
		}

	}

	private void setupListView() {
		// Pull-to-refresh in the list is off because SwipeRefreshLayout handles refreshing.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// List positions are one ahead of wantedList, so position 1 opens item 0.
				openMovieDetail(arg2 - 1);

			}
		});

		if (isSelf) {
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Returning false leaves the long press unconsumed, so the context menu
					// registered below still opens.
					selectedPosition = arg2 - 1;
					return false;
				}
			});
			registerForContextMenu(listView);
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.select_comment_, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.delete:
			if (!Utils.isFastDoubleClick()) {
				removeWant(selectedPosition);
			}
			break;
		}

		return true;
	}

	/**
	 * moreid -1 asks for the first page of 20. A failure hides the list only when nothing has been
	 * shown yet, that is when no adapter exists; otherwise the current rows stay.
	 */
	final void fetchFirstPage() {

		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("moreid", "-1");
		params.put("rows", "20");

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/wanttowatch/list", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (wantAdapter == null) {
							refreshLayout.setVisibility(View.GONE);
							emptyView.setBackgroundResource(R.drawable.empty);
							emptyView.setVisibility(View.VISIBLE);
						}
						refreshLayout.setRefreshing(Boolean.FALSE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							refreshLayout.setRefreshing(Boolean.FALSE);
							MyWantedList wantedFromServer = JsonUtils
									.fromJson(new String(responseBody),
											MyWantedList.class);
							if (wantedFromServer != null) {
								// Only first pages are cached, as the raw response string.
								cache.put("myWant" + userId, new String(
										responseBody));
								renderList(wantedFromServer);
							} else {
								showEmptyView();
							}
						} catch (Exception e) {
							if (wantAdapter == null) {
								showEmptyView();
							}
						}
					}

				});

	}

	/**
	 * Replaces wantedList's contents. The adapter is created once and shares this list, so later
	 * calls only need notifyDataSetChanged. The load-more listener is attached only after
	 * non-empty data, and isLoadmore decides whether another page may be pulled.
	 */
	final void renderList(MyWantedList wantedFromServer) {

		wantedList.clear();
		List<MyWanted> wantedTempList = wantedFromServer.getData();
		if (null != wantedTempList && wantedTempList.size() > 0) {
			wantedList.addAll(wantedTempList);

			if (wantAdapter != null) {
				wantAdapter.notifyDataSetChanged();
			} else {
				wantAdapter = new WantedAdapter(this, wantedList);
				listView.setAdapter(wantAdapter);
			}
			listView.setXListViewListener(UserWantActivity.this);
			emptyView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			if (wantedFromServer.isLoadmore()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
				listView.noMore();
			}

		} else {
			if (wantAdapter != null) {
				wantAdapter.notifyDataSetChanged();
			}
			showEmptyView();
		}

	}

	final void showEmptyView() {
		refreshLayout.setVisibility(View.GONE);
		emptyView.setBackgroundResource(R.drawable.empty);
		emptyView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_want_activity);
		readIntentExtras();
		bindViews();
		setupTitle();
		loadCache();
		setupListView();
		fetchFirstPage();
	}

	/**
	 * Sends an "update" broadcast with the action "com.RegisterThreeActivity" to any registered
	 * receiver.
	 */
	public void initToolbar() {
		Intent intent = new Intent();
		intent.setAction("com.RegisterThreeActivity");
		intent.putExtra("msg", "update");
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		initToolbar();
		// Cancels any requests still pending for this context, with interruption allowed, before
		// the adapter is cleared.
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		if (wantAdapter != null) {
			wantAdapter.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				if (Utils.isConnecting(this)) {
					fetchFirstPage();
				}
			}
		}
	}

	/**
	 * The paging cursor is the ID of the last loaded item, not its film id. For example, a last ID
	 * of 57 sends moreid "57". The listener is attached only once the list is non-empty, so the
	 * last item exists here.
	 */
	@Override
	public void onLoadMore() {
		if (!Utils.isFastDoubleClick()) {
			fetchPage(String
					.valueOf((wantedList.get(wantedList.size() - 1).getID())));
		}
	}

	/**
	 * Appends the next page only when the reply's flag is set. These pages are not cached, and
	 * stopLoadMore ends the footer's loading state on both success and failure.
	 */
	private void fetchPage(final String moreId) {

		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("moreid", moreId);
		params.put("rows", "20");

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/wanttowatch/list", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						listView.stopLoadMore();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							listView.stopLoadMore();
							MyWantedList wantedFromServer = JsonUtils
									.fromJson(new String(responseBody),
											MyWantedList.class);
							if (wantedFromServer != null
									&& wantedFromServer.isFlag()) {
								List<MyWanted> tempList = wantedFromServer
										.getData();
								if (tempList != null) {
									wantedList.addAll(tempList);
								}
								wantAdapter.notifyDataSetChanged();
								if (wantedFromServer.isLoadmore()) {
									listView.setPullLoadEnable(true);
								} else {
									listView.setPullLoadEnable(false);
									listView.noMore();
								}
							}
						} catch (Exception e) {
						}
					}

				});

	}

	/**
	 * Sends flag -1 for the film at this position. On a "success" result it removes the row at the
	 * position captured when the request was made; a failure changes nothing.
	 */
	private void removeWant(final int position) {

		RequestParams params = new RequestParams();
		params.put("filmid", String.valueOf(wantedList.get(position).getFILMID()));
		params.put("uid", userId);
		params.put("cptype", "0");
		params.put("flag", "-1");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/film/setwantflag", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String jsonString = null, result = null;
						try {
							jsonString = new String(arg2);
							result = new JSONObject(jsonString).getString(
									"result").toString();
						} catch (JSONException e) {
						}
						if (result != null && result.equals("success")) {
							wantedList.remove(position);
							wantAdapter.notifyDataSetChanged();
						}

					}

				});

	}

}
