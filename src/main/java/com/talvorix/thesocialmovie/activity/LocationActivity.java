/*
 * Shows a Baidu map in one of several modes chosen by the integer "viewMode" intent extra.
 * onCreate reads the mode, then setupMap either starts live location tracking (mode 0), pins a
 * given point (mode 1), or pins a given point with a clickable marker (modes 2 and 3). In mode 0
 * the send menu item takes a map snapshot through snapshotCallback. The loading overlay is shown
 * and hidden by showLoading and hideLoading. The resulting file path, coordinates and address go
 * back to the caller through returnResult.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocationActivity extends SwipeBackBaseActivity {

	View.OnTouchListener touchListener = null;
	MapView mapView = null;
	BaiduMap baiduMap;
	BitmapDescriptor locationIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.bg_ticket_location);// 查看地理位置的时候使用
	BitmapDescriptor targetIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.bg_ticket_bg_normal);// 选择地理位置的时候使用
	InfoWindow infoWindow;
	/**
	 * Comma-separated coordinates from the intent; mode 1 reads them as latitude then longitude,
	 * modes 2 and 3 as longitude then latitude.
	 */
	String locations = "";
	String address = "";
	String name = "";
	TextView titleView = null;
	TextView subtitleView = null;
	View panelView = null;
	private ActionBar actionBar;
	private String[] coordinates;
	private LocationClient locationClient;
	// baidu定位sdk通过locationListener回调接收位置信息
	private MyLocationListener locationListener;

	private BaiduMap.SnapshotReadyCallback snapshotCallback;

	/**
	 * Stays -1 when the extra is missing, which matches no case, so the map is only zoomed.
	 */
	private int viewMode = -1;

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	boolean firstLocation = true;

	private void initActionBar() {
		actionBar = getSupportActionBar();
	}

	// 获取视图显示模式
	private void readViewMode() {
		Intent intent = this.getIntent();
		viewMode = intent.getIntExtra("viewMode", -1);
	}

	// 返回并传递地不同模式下的结果
	final void returnResult(String filePath) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("location", locations);
		intent.putExtra("address", address);

		setResult(RESULT_OK, intent);
		finish();
	}

	// 初始化Views
	private void initViews() {
		mapView = (MapView) findViewById(R.id.map_view_for_location);
		loadingContainer = (RelativeLayout) findViewById(R.id.rlayout_container);
	}

	// 安装地图，显示地图
	private void setupMap() {
		baiduMap = mapView.getMap();

		// Zoom is applied before the mode switch, so every mode, including the default, starts at
		// level 14.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(mapStatusUpdate);

		switch (viewMode) {
		case 0: // 发送当前位置
			// set title
			actionBar.setTitle("我的位置");
            // 显示定位
			this.showLoading("定位中，请稍候...");

			baiduMap.setMyLocationEnabled(true);
			locationClient = new LocationClient(this);

			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// Requests a new fix every 5000 ms with Baidu bd09ll latitude/longitude coordinates
			// until the client is stopped.
			option.setScanSpan(5000);
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);

			locationListener = new MyLocationListener(this);
			locationClient.registerLocationListener(locationListener);
			locationClient.start();
			// FOLLOWING mode keeps the map centred on each new fix delivered to the listener.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

			break;

		case 1: // 查看位置
			locations = getIntent().getStringExtra("locations");
			name = getIntent().getStringExtra("name");
			actionBar.setTitle(name + "的位置");

			// Expects "latitude,longitude", so "39.9,116.4" gives latitude 39.9; a missing comma
			// makes loc[1] throw.
			String[] loc = locations.split(",");
			double latitude = Double.parseDouble(loc[0]);
			double longitude = Double.parseDouble(loc[1]);

			LatLng point = new LatLng(latitude, longitude);
			MarkerOptions overlay = new MarkerOptions().position(point)
					.icon(locationIcon).zIndex(9).draggable(false);
			baiduMap.addOverlay(overlay);

			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
			baiduMap.animateMapStatus(msu);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, null));

			break;
		// Mode 2 has no code of its own and falls through to share mode 3's setup.
		case 2: // 选择位置

		case 3:
			name = getIntent().getStringExtra("name");
			address = getIntent().getStringExtra("address");
			locations = getIntent().getStringExtra("locations");
			actionBar.setTitle(name);

			coordinates = locations.split(",");

			// Input without a comma, such as an empty string, splits into one element, so the
			// fixed default pair is used instead.
			if (coordinates == null || coordinates.length <= 1) {
				locations = "116.498136,39.905151";// 位置坐标无效的时候，使用默认坐标
				coordinates = locations.split(",");
			}

			// Index 1 is the latitude here: "116.49,39.90" gives la 39.90 and lo 116.49.
			double la = Double.parseDouble(coordinates[1]);
			double lo = Double.parseDouble(coordinates[0]);

			LatLng Point = new LatLng(la, lo);
			MarkerOptions overlayOverlay = new MarkerOptions().position(Point)
					.icon(targetIcon).zIndex(9).draggable(false);
			//MarkerOptions标设置打地图上
			baiduMap.addOverlay(overlayOverlay);

			MapStatusUpdate mapStatusUpDate = MapStatusUpdateFactory
					.newLatLng(Point);
			baiduMap.animateMapStatus(mapStatusUpDate);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, null));
			// Only modes 2 and 3 react to marker taps.
			baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));

		// Mode 3 falls into default, which only breaks, so nothing more happens.
		default:
			break;
		}
	}

	// 设置函数监听器
	private void initListeners() {

		snapshotCallback = new MapSnapshotListener(this);
	}

	// 隐藏Loading界面
	final void hideLoading() {
		// Does nothing if showLoading never created the view, so calling it early is harmless.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	// 显示loading界面
	public void showLoading(String text) {
		// The LoadingView is created and added once, then reused with new text on later calls.
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(LocationActivity.this);
			loadingContainer.addView(loadingView);
		}
		loadingView.setText(text);
		loadingView.showState(1, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_location);
		// Order matters: setupMap needs the action bar for titles, viewMode for the switch, and
		// mapView and loadingContainer from initViews.
		initActionBar();
		readViewMode();
		initViews();
		setupMap();
		initListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		// Only mode 0 creates a location client, so tracking is torn down only there.
		if (viewMode == 0
				&& locationClient != null) {
			baiduMap.setMyLocationEnabled(false);
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		mapView.onDestroy();
		mapView = null;
		// Both icons are recycled here, so they must not be used after destruction.
		locationIcon.recycle();
		targetIcon.recycle();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// action with ID action_send was selected
		if (id == R.id.action_send) {
			switch (viewMode) {
			case 1:
				break;
			case 0:
				showLoading("发送中，请稍候");
				// The snapshot is taken asynchronously; the result arrives in the callback built
				// in initListeners, while the loading overlay stays visible.
				baiduMap.snapshot(snapshotCallback);
				break;
			default:
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem cameraItem = menu.findItem(R.id.action_send);

		// Modes 1, 2 and 3 hide the send item and mode 0 shows it as "send"; any other mode leaves
		// the menu file's default.
		switch (viewMode) {
		case 2:
		case 3:

		case 1:
			cameraItem.setVisible(false);
			break;

		case 0:
			cameraItem.setVisible(true);
			cameraItem.setTitle("发送");
			break;

		default:
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		// 在activity执行onResume时必须调用mapView.onResume()
		mapView.onResume();
		// Restarts tracking that onStop stopped, so location updates resume when the screen
		// returns.
		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// 停止定位
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onStop();
	}

	/**
	 * Writes the bitmap as a PNG under "Location" on external storage. Returns the absolute path,
	 * or null if opening or closing the stream throws.
	 */
	private String saveBitmap(Bitmap bitmap) {
		String filePath = null;

		// Creates the "Location" folder on first use; a failure of createNewFile is only logged,
		// because opening the stream can still create the file.
		File dir = new File(Environment.getExternalStorageDirectory() + "/Location");
		if(!dir.exists()){
			dir.mkdirs();
		}
		File file = new File(dir, PicUtil.getPhotoFileName());
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return filePath;
		}
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
			fos.close();
			// The path is set only after close succeeds, so a failed close returns null even
			// though bytes may have been written.
			filePath = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return filePath;
	}
}
