/*
 * Lets the user pick a movie to go live with from a paged list fetched from the server, showing
 * any cached list first. onCreate binds views, builds the cache and adapter, attaches listeners
 * and shows the cached result, then requests the first 10 movies if a connection exists. Each
 * reply goes to a CreateLiveRoomHandler that is told whether it is a load-more. showMovies and
 * appendMovies are package-visible ways to apply a reply: showMovies replaces the list and caches
 * a non-empty response, and appendMovies adds a page. showMovieInfo fills and reveals a name and
 * description panel for a list position.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.LiveMovieListAdapter;
import com.talvorix.thesocialmovie.pojo.CreateLiveRoomObejct;
import com.talvorix.thesocialmovie.pojo.LiveMovieList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class LiveMovieListActivity extends BaseActivity2 implements OnRefreshListener, IXListViewListener{
	
	/**
	 * Shared with the adapter; onDestroy sets it to null, and showMovieInfo checks for that.
	 */
	List<LiveMovieList> movies = new ArrayList<>();
	
	private ACache cache;
	
	private LiveMovieListAdapter adapter;
	XListView listView;
	private ImageView emptyImage;
	RelativeLayout infoLayout;
	private RelativeLayout actionLayout;
	private TextView nameText;
	private TextView descText;
	SwipeRefreshLayout refreshLayout;
	
	private void initToolbar() {
		getSupportActionBar().setTitle("选择要直播的电影");
		actionLayout = (RelativeLayout)findViewById(R.id.layout_action_container);
		infoLayout = (RelativeLayout)findViewById(R.id.layout_movie_info);
		nameText = (TextView)findViewById(R.id.tv_des_name);
		descText = (TextView)findViewById(R.id.tv_des_info);
		listView = (XListView)findViewById(R.id.listView);
		emptyImage = (ImageView)findViewById(R.id.iv_empty);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_progress_1), getResources().getColor(R.color.refresh_progress_2),
				getResources().getColor(R.color.refresh_progress_3), getResources().getColor(R.color.refresh_progress_4));
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * start is the row offset and rows is fixed at 10; loadMore is false for a fresh list and true
	 * for paging.
	 */
	private void requestMovies(int start, final Boolean loadMore){
		RequestParams params = new RequestParams();
		params.put("start", start);
		params.put("rows", 10);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.1:8080/mt/newshowroom/filmlist", params,new CreateLiveRoomHandler(this,loadMore));
	}
	
	/**
	 * Adds the next page; an empty or null data list adds nothing, but the load-more state is
	 * still updated from the reply's flag.
	 */
	final void appendMovies(CreateLiveRoomObejct liveRoomObejct){
		List<LiveMovieList> moviesAppend = liveRoomObejct.getData();
		if (moviesAppend != null && moviesAppend.size() > 0) {
			movies.addAll(moviesAppend);
			adapter.notifyDataSetChanged();
		}
		// When the reply reports no more rows, pull-up is disabled and the list shows its end
		// state.
		if (liveRoomObejct.getLoadmore()) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
			listView.noMore();
		}
	}
	
	void showMovies(CreateLiveRoomObejct liveRoomObejct){
		// Clearing first makes a refresh replace the rows instead of duplicating them.
		movies.clear();
		List<LiveMovieList> moviesAppend = liveRoomObejct.getData();
		if (null != moviesAppend && moviesAppend.size() > 0) {
			movies.addAll(moviesAppend);
			emptyImage.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			if (liveRoomObejct.getLoadmore()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
				listView.noMore();
			}
			
			// Only non-empty results are cached, under the key loadCachedMovies reads, so an empty
			// reply leaves the previous cache in place.
			cache.put("myLiveMovieList", liveRoomObejct);
		} else {
			// An empty reply hides the whole refresh area and shows the placeholder image instead.
			showEmptyView();
		}
		// Runs in both branches so the adapter reflects the cleared or refilled list.
		adapter.notifyDataSetChanged();
	}
	
	private void initAdapter(){
		// The cache must exist before loadCachedMovies and showMovies run, so onCreate calls this
		// first.
		cache = ACache.get(this);
		adapter = new LiveMovieListAdapter(this,movies);
		listView.setAdapter(adapter);
	}
	
	private void initListeners(){
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new LiveMovieListItemClickListener(this));
		// Tapping the open info panel is handled by its own listener.
		infoLayout.setOnClickListener(new LiveMovieListHideClickListener(this));
		actionLayout.setOnClickListener(new LiveMovieListNoopClickListener(this));
	}
	
	private void loadCachedMovies(){
		CreateLiveRoomObejct liveRoomObejct = JsonUtils.fromJson(cache.getAsString("myLiveMovieList"), CreateLiveRoomObejct.class);
		// showMovies runs only when the cached string parses to an object; otherwise the list
		// stays empty until a reply arrives.
		if (null != liveRoomObejct) {
			showMovies(liveRoomObejct);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_movie_list);
		initToolbar();
		initAdapter();
		initListeners();
		loadCachedMovies();
		// Cached rows stay visible when offline; a reply replaces them only when a connection
		// exists.
		if(Utils.isConnecting(this)){
			refreshLayout.setRefreshing(true);
			requestMovies(0, false);
		}
	}
	
	private void showEmptyView(){
		refreshLayout.setVisibility(View.GONE);
		emptyImage.setBackgroundResource(R.drawable.bg_moive);
		emptyImage.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != movies) {
			movies.clear();
			movies = null;
		}
	}

	public void showMovieInfo(int pos){
		if(null != movies){
			// pos indexes movies directly, so it must be a data index within the current list.
			nameText.setText("《" + movies.get(pos).getNAME() + "》");
			descText.setText(movies.get(pos).getDES());
			infoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onLoadMore() {
		// The next page offset equals the rows already shown; for example, with 30 movies loaded
		// the request is start 30 with rows 10.
		requestMovies(movies.size(), true);			
	}

	@Override
	public void onRefresh() {
		if(Utils.isConnecting(this)){
			requestMovies(0, false);
		} else {
			// When offline, the spinner stops at once, because no request is sent and no reply
			// will arrive to stop it.
			refreshLayout.setRefreshing(false);
		}
	}
}
