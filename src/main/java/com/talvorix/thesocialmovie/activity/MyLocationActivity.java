/*
 * City picker that fills an indexed list from a cached or downloaded city catalogue and reports
 * the device location to the server. onCreate starts the shared location client, draws the list
 * from the cache if one exists (otherwise it shows a loading view), and always requests a fresh
 * list as well. fillCities flattens a "hot" group and titled groups into one list, putting a
 * header row before each group's city rows, and collects the titles used by the fast-scroll index.
 * Results from the network and the location listener are handled by separate handler and receiver
 * objects that are given this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.City;
import com.talvorix.thesocialmovie.pojo.CityList;
import com.talvorix.thesocialmovie.pojo.CityObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.IndexList.IndexableListView;
import com.talvorix.thesocialmovie.view.JumpingBeans.JumpingBeans;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.util.ArrayList;

public class MyLocationActivity extends BaseToolbarActivity {

	/**
	 * Flat list mixing header rows (isTitle 1) and city rows (isTitle 0); cityTitles holds the
	 * section labels for the index.
	 */
	ArrayList<City> cities = new ArrayList<City>();
	ArrayList<String> cityTitles = new ArrayList<String>();
	CityListAdapter adapter;
	String cityName, cityId;
	private LoadingView loadingView;
	/**
	 * Start at 0.0 and are sent unchanged by uploadCurrentLocation unless assigned first.
	 */
	double longitude, latitude;
	private LocationClient locationClient;
	private LocationReceiver2 locationReceiver;
	boolean isFromHome = false;
	/**
	 * Static, so all instances share it; it is reassigned in initData on each create.
	 */
	static ACache cache;
	TextView headerText;
	JumpingBeans jumpingBeans;

	IndexableListView indexableListView;

	private RelativeLayout loadingContainer;

	/**
	 * Appends to cities and cityTitles without clearing them. For example, hot cities [A, B] plus
	 * one group titled "B" with [C] give rows: hot header, A, B, header "B", C, and titles ["热",
	 * "B"].
	 */
	void fillCities(CityObjectList cityObj) {
		ArrayList<City> cityByHot = cityObj.getHotcitys();
		if (cityByHot != null && cityByHot.size() != 0) {
			cityTitles.add("热");
			City defineCity = new City();
			defineCity.setTITLE("热");
			defineCity.setNAME("热门");
			// 1 marks a section header row, 0 a city row
			defineCity.setIsTitle(1);
			cities.add(defineCity);
			for (int i = 0; i < cityByHot.size(); i++) {
				City city = cityByHot.get(i);
				city.setIsTitle(0);
				city.setTITLE("热");
				cities.add(city);
			}

		}
		ArrayList<CityList> cityByName = cityObj.getCitys();
		if (cityByName != null && cityByName.size() != 0) {
			for (int i = 0; i < cityByName.size(); i++) {
				CityList cityList2 = cityByName.get(i);
				String cityName = cityList2.getTitle();
				// An empty or null title is left out of the index, but its header row is still
				// added below if the group has cities.
				if (cityName != null && !"".equals(cityName)) {
					cityTitles.add(cityName);
				}
				ArrayList<City> cityListByName = cityList2.getData();
				if (cityListByName != null && cityListByName.size() != 0) {
					City defineCity = new City();
					defineCity.setTITLE(cityName);
					defineCity.setNAME(cityName);
					defineCity.setIsTitle(1);
					cities.add(defineCity);
					for (int j = 0; j < cityListByName.size(); j++) {
						City city = cityListByName.get(j);
						city.setIsTitle(0);
						city.setTITLE(cityName);
						cities.add(city);
					}
				}

			}
		}
	}

	void uploadCurrentLocation(String currentCityId) {
		// A fast repeated call skips the whole upload.
		if (!Utils.isFastDoubleClick()) {
			RequestParams params = new RequestParams();
			params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
			// The server parameter is spelled "longitud"; changing it changes the request.
			params.put("longitud", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));

			if (Utils.isBackground(this)) {// 是否在后台
				params.put("background", "1");
			} else {
				params.put("background", "0");
			}
			// City, last area and last coordinate come from stored user state, not from this
			// activity's fields; the area is URI-encoded before sending.
			params.put("cityid", UserStateUtil.getInstace(this).getCityID());
			params.put("lastarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
			params.put("lastcoord", UserStateUtil.getInstace(this).getLocationTemp());

			SingletonHttpClient.getInstance(MyLocationActivity.this).post("http://203.0.113.10:8080/mt/user/updatelbs", params,
					new LocationSaveHandler(this, currentCityId));
		}

	}

	private void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("选择城市");
	}

	private void initViews() {
		indexableListView = (IndexableListView) findViewById(R.id.list_cities);
		loadingContainer = (RelativeLayout) findViewById(R.id.spot_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.list_item_defineloc, null);
		headerText = (TextView) headerView.findViewById(R.id.title);
		jumpingBeans = new JumpingBeans.Builder().appendJumpingDots(headerText).build();
		// Added with isSelectable false, so it does not react as a list item, but it still shifts
		// item-click positions by one.
		indexableListView.addHeaderView(headerView, null, false);
	}

	private void initData() {

		cache = ACache.get(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getBoolean returns false when the key is absent, so isFromHome stays false.
			isFromHome = bundle.getBoolean("isFromHome");
		}
		startLocation();
	}

	private void startLocation() {
		// The client is owned by MainApplication and shared. If it is already running, it is
		// stopped and started again instead of being left as is.
		locationClient = ((MainApplication) getApplication()).locationClient;
		if (locationClient != null) {
			locationReceiver = new LocationReceiver2(this);
			locationClient.registerLocationListener(locationReceiver);
			if (!locationClient.isStarted()) {
				locationClient.start();
			} else {
				locationClient.stop();
				locationClient.start();


			}
		}
	}

	private void loadCitiesFromCache() {
		String mArrayStr = cache.getAsString("LocationCitys");
		CityObjectList cityObj = JsonUtils.fromJson(mArrayStr, CityObjectList.class);
		// Adapter, fast scroll and click listeners are set only on this branch; with no cache only
		// the loading view is shown here.
		if (cityObj != null) {
			fillCities(cityObj);
			adapter = new CityListAdapter(this, MyLocationActivity.this, cities);
			indexableListView.setAdapter(adapter);
			indexableListView.setFastScrollEnabled(true);
			setListeners();
		} else {
			showLoading();
		}
	}

	private void fetchCityList() {
		RequestParams params = new RequestParams();
		SingletonHttpClient.getInstance(MyLocationActivity.this).get("http://203.0.113.10:8080/mt/city/lists", params,
				new CityListHandler(this));
	}

	final void searchCityByName() {
		RequestParams params = new RequestParams();
		// cityName must already be set before this runs; it is URI-encoded into the request.
		params.put("cityname", Utils.encodeURIComponent(cityName));
		SingletonHttpClient.getInstance(MyLocationActivity.this)
				.post("http://203.0.113.10:8080/mt/city/citybyname", params, new CityIdHandler(this));
	}

	final void setListeners() {
		headerText.setOnClickListener(new ConfirmCityClickListener(this));
		indexableListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press counts, and it finishes the activity only when it
		// was opened from home. Every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isFromHome) {
				finish();
			}

		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);
		setupActionBar();
		initViews();
		initData();
		loadCitiesFromCache();
		fetchCityList();
	}

	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes coordinates as ready-made strings rather than using the fields, and sends no city id;
	 * the response goes to CityListErrorHandler.
	 */
	public void uploadLocationDetails(String longitude, String latitude, String lastArea, String lastCoord) {
		RequestParams params = new RequestParams();
		params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
		params.put("longitud", longitude);
		params.put("latitude", latitude);

		if (Utils.isBackground(this)) {// 是否在后台
			params.put("background", "1");
		} else {
			params.put("background", "0");
		}
		params.put("lastarea", Utils.encodeURIComponent(lastArea));
		params.put("lastcoord", lastCoord);

		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/updatelbs", params, new CityListErrorHandler(this));
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			// The listener is unregistered and dropped before the shared client is stopped, so the
			// client no longer holds this activity's receiver.
			if (locationReceiver != null) {
				locationClient.unRegisterLocationListener(locationReceiver);
				locationReceiver = null;
			}
			locationClient.stop();
		}
		super.onDestroy();
	}
}
