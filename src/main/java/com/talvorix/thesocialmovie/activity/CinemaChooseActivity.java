/*
 * Lets the user pick a cinema from a searchable, paged list or from a map, and hands the choice
 * back to the calling screen. onCreate builds the toolbar and the tab views, then fills a
 * ViewFlipper with the list page and the map page, and posts the first page request only when a
 * connection exists. Loaded pages live in the cinemas list: onFirstPageLoaded replaces its
 * contents and onNextPageLoaded appends to it, and both redraw the list and rebuild the map
 * overlay. Tapping a row returns that cinema's name and id through setResult and closes the
 * activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.CinemaSearchAdapter;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObject;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObjectList;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.map.BaiduMapForCinemaChoose;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class CinemaChooseActivity extends SwipeBackBaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private InputMethodManager inputMethodManager;
	private SearchView searchView;
	
	private LinearLayout listTab, mapTab;

	private ImageView listTabIcon, mapTabIcon;

	private TextView listTabText, mapTabText;

	private XListView cinemaListView;
	private CinemaSearchAdapter cinemaAdapter;
	SwipeRefreshLayout refreshLayout;

	private RelativeLayout loadingContainer;

	private LoadingView loadingView;

	private ViewFlipper viewFlipper;
	
	/**
	 * An empty keyword means no name filter, and both request builders then send "name" as an
	 * empty string.
	 */
	String searchKeyword = "";

	/**
	 * Records which flipper child is shown, so onClick can ignore taps on the tab that is already
	 * selected.
	 */
	private boolean showingList = true;
	
	/**
	 * Created in setupViewFlipper; onPause, onResume, onStop and onDestroy all dereference it, so
	 * they rely on onCreate having run first.
	 */
	private BaiduMapForCinemaChoose cinemaMap = null;
	
	/**
	 *  the data Source
	 */
	private List<SearchCinemaObject> cinemas = new ArrayList<SearchCinemaObject>();
	// The bitmap's SoftReference Cache
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	 
	/**
	 * 具体实现
	 * 初始化Toolbar
	 * 设置标题
	 */
	private void initToolbar() {
		getSupportActionBar().setTitle("选择影院");
	}
	
	/**
	 * 具体实现
	 * 载入影院初始数据
	 */
	void onFirstPageLoaded(SearchCinemaObjectList result) {
		// When the server reports no further pages, the footer load is switched off and the list
		// is marked as ended.
		if (!result.isLoadmore()) {
			cinemaListView.setPullLoadEnable(false);
			cinemaListView.noMore();
		} else {
			cinemaListView.setPullLoadEnable(true);
		}
		List<SearchCinemaObject> list = result.getData();
		// A null or empty page changes neither the list nor the map, so the rows already shown
		// stay in place.
		if(list!=null && list.size() != 0){
			cinemas.clear();
			cinemas.addAll(list);
			Utils.setListViewHeight_MovieDetails(cinemaListView, cinemaAdapter, cinemas.size());
			cinemaAdapter.notifyDataSetChanged();
			// Here the overlay gets the same items that now fill cinemas.
			cinemaMap.initOverlay(result);
		}
	}
	
	/**
	 * 具体实现
	 * 查找View资源，并填充数据
	 */
	private void findViews() {
		viewFlipper = (ViewFlipper) findViewById(R.id.cinema_choose_flipper);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		listTab = (LinearLayout) findViewById(R.id.list_tab);
		mapTab = (LinearLayout) findViewById(R.id.map_tab);
		listTabIcon = (ImageView) findViewById(R.id.img_listtab);
		mapTabIcon = (ImageView) findViewById(R.id.img_maptab);
		listTabText = (TextView) findViewById(R.id.text_listtab);
		mapTabText = (TextView) findViewById(R.id.text_maptab);
		listTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemalist_selected));
		mapTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemamap));
	}
	
	/**
	 * final方法
	 * 载入后续影院页数据
	 */
	final void onNextPageLoaded(SearchCinemaObjectList result) {
		if (!result.isLoadmore()) {
			cinemaListView.setPullLoadEnable(false);
			cinemaListView.noMore();
		} else {
			cinemaListView.setPullLoadEnable(true);
		}
		List<SearchCinemaObject> list = result.getData();
		if(list!=null && list.size() != 0){
			// New rows go after the earlier pages, which keeps each row's place in cinemas stable.
			cinemas.addAll(result.getData());
			Utils.setListViewHeight_MovieDetails(cinemaListView, cinemaAdapter, cinemas.size());
			cinemaAdapter.notifyDataSetChanged();
			// The map marks every cinema listed, so a marker's place is its place in cinemas.
			result.setData(new ArrayList<SearchCinemaObject>(cinemas));
			cinemaMap.initOverlay(result);
		}
	}
	
	private void setupViewFlipper() {
		// The order of the addView calls sets the child indices: list at 0, map at 1, which
		// onClick relies on.
		viewFlipper.setDisplayedChild(0);
		viewFlipper.setLongClickable(true);
		
		viewFlipper.addView(createListView());
		
		// Must run after createListView so the map view lands at index 1.
		cinemaMap = new BaiduMapForCinemaChoose(this);
		viewFlipper.addView(cinemaMap.getView());
	}
	
	/**
	 * 具体实现
	 * 绑定监听器
	 */
	private void bindTabListeners() {
		listTab.setOnClickListener(this);
		mapTab.setOnClickListener(this);
	}

	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		// The loading view is created once, on first use, and reused afterwards.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}
	
	/**
	 * final方法
	 * 载入初始影院页数据
	 */
	final void loadFirstPage() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(CinemaChooseActivity.this).getUserInfo().getID()));		
		String locationTemp = UserStateUtil.getInstace(CinemaChooseActivity.this).getLocationTemp();
		// The stored location is read as "latitude,longitude", split on the comma; with none
		// stored, both fields are sent empty.
		if(locationTemp==null){
			params.put("latitude", "");
			params.put("longitud", "");
		}else{
			String[] location=locationTemp.split(",");
			params.put("latitude",location[0]);
			params.put("longitud",location[1]);
		}
		params.put("cityid", UserStateUtil.getInstace(CinemaChooseActivity.this).getCityID());
		// A non-empty keyword is URI-encoded before sending.
		if(!"".equals(searchKeyword)){
			params.put("name", Utils.encodeURIComponent(searchKeyword));
		}else{
			params.put("name", "");
		}
		// The first page always starts at offset 0 and asks for 50 rows.
		params.put("start", "0");
		params.put("rows", "50");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/cinema/cinemasbyuser", params, new FirstPageResponseHandler(this));
	}
	
	private View createListView() {
		View listView = getLayoutInflater().inflate(R.layout.activity_cinema_choose_list, null);
		refreshLayout = (SwipeRefreshLayout)listView.findViewById(R.id.refresh);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh1), getResources().getColor(R.color.refresh2), getResources().getColor(R.color.refresh3), getResources().getColor(R.color.refresh4));
		refreshLayout.setOnRefreshListener(this);
		
		cinemaListView = (XListView) listView.findViewById(R.id.cinema_list);
		// The adapter is built over cinemas, so each change to that list is followed by
		// notifyDataSetChanged.
		cinemaAdapter = new CinemaSearchAdapter(this, cinemas);
		cinemaListView.setAdapter(cinemaAdapter);
		cinemaListView.setOnItemClickListener(this);
		// More rows come from the list footer; pull-to-refresh belongs to the SwipeRefreshLayout,
		// so the XListView's own refresh stays off.
		cinemaListView.setPullLoadEnable(true);
		cinemaListView.setPullRefreshEnable(false);
		cinemaListView.setXListViewListener(this);
		return listView;
	}
	
	/**
	 * final方法
	 * 隐藏Loading状态
	 */
	final void hideLoading() {
		// Does nothing unless showLoading has already created the view.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 具体实现
	 * 载入后续影院数据
	 */
	private void loadNextPage() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(CinemaChooseActivity.this).getUserInfo().getID()));		
		String locationTemp = UserStateUtil.getInstace(CinemaChooseActivity.this).getLocationTemp();
		if(locationTemp==null){
			params.put("latitude", "");
			params.put("longitud", "");
		}else{
			String[] location=locationTemp.split(",");
			params.put("latitude",location[0]);
			params.put("longitud",location[1]);
		}
		params.put("cityid", UserStateUtil.getInstace(CinemaChooseActivity.this).getCityID());
		if(!"".equals(searchKeyword)){
			params.put("name", Utils.encodeURIComponent(searchKeyword));
		}else{
			params.put("name", "");
		}
		// The offset is the count already loaded: after a 50-row first page, start is 50 with 20
		// rows, and the next call starts at 70.
		params.put("start", String.valueOf(cinemas.size()));
		params.put("rows", "20");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/cinema/cinemasbyuser", params, new CinemaSearchHandler(this));
	}
	
	/**
	 * final方法
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		// Needs searchView, which is set only in onCreateOptionsMenu.
		inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void selectCinema(int position) {
		Intent intent = new Intent(this, PublishActivity.class);
		if(cinemas!=null){
			// The cinema name goes under "movie" and its id, as a string, under "movieid".
			intent.putExtra("movie",cinemas.get(position).getNAME());
			intent.putExtra("movieid",cinemas.get(position).getCINEMAID()+"");	
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_tab:
			if (!showingList) {
				listTab.setBackgroundResource(R.drawable.tab_bg_selected);
				// Both tabs are restyled together so that exactly one shows the selected
				// background, icon and colour.
				listTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemalist_selected));
				listTabText.setTextColor(getResources().getColor(R.color.deep_red));

				mapTab.setBackgroundResource(R.drawable.tab_bg_unselected);
				mapTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemamap));
				mapTabText.setTextColor(getResources().getColor(R.color.black));

				// Index 0 is the list page added first in setupViewFlipper.
				viewFlipper.setDisplayedChild(0);
				showingList = true;
			}
			break;

		case R.id.map_tab:
			if (showingList) {
				listTab.setBackgroundResource(R.drawable.tab_bg_unselected);
				listTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemalist));
				listTabText.setTextColor(getResources().getColor(R.color.black));

				mapTab.setBackgroundResource(R.drawable.tab_bg_selected);
				mapTabIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache, R.drawable.tab_icon_cinemamap_selected));
				mapTabText.setTextColor(getResources().getColor(R.color.deep_red));

				// Index 1 is the map page.
				viewFlipper.setDisplayedChild(1);
				showingList = false;
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_choose);
		
		initToolbar();
		findViews();
		setupViewFlipper();
		bindTabListeners();
		// Offline, no spinner is shown and no request is sent, so the list stays empty until a
		// refresh.
		if(Utils.isConnecting(this)){
			showLoading();
			loadFirstPage();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.search);
		searchView = (SearchView) menuItem.getActionView();
		searchView.setQueryHint("搜索影院");
		if (searchView!= null) {
			// The listener is given this activity so that query events can act on it.
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
		}
		return true;
	}
	
	@Override
	public void onDestroy() {
		// Pending requests started with this context are cancelled before the adapter, cache and
		// data are cleared.
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		cinemaAdapter.clear();
		bitmapCache.clear();
		if(cinemas!=null){
			cinemas.clear();
		}
		// The map is released last, just before the superclass teardown.
		cinemaMap.destory();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (adapterView.getId()) {
		case R.id.cinema_list:
			// The adapter position is shifted down by one before indexing cinemas: position 1
			// selects cinemas index 0.
			selectCinema(position - 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		// Fetches the page after the rows already held.
		loadNextPage();
	}
	
	@Override
	public void onPause() {
		// Forwards the pause to the map view so it follows the activity lifecycle.
		cinemaMap.mMapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onRefresh() {
		// Offline, the spinner is stopped at once; online, page one is reloaded, and any rows it
		// returns replace the list.
		if (!Utils.isConnecting(this)) {
			refreshLayout.setRefreshing(false);
		} else {
			loadFirstPage();
		}		
	}
	
	@Override
	public void onResume() {
		// Forwards the resume to the map view.
		cinemaMap.mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Location updates for the map stop whenever the activity is no longer visible.
		cinemaMap.stopLocation();
		super.onStop();
	}
 
}
