// Stand-in for the Baidu map SDK's BaiduMap: the state of a MapView. It keeps the map's status
// (centre, zoom), its markers, the shown info window and the device location, and its MapView
// draws them; taps on the view go to the marker, info window and map listeners.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	private final MapView view;
	LatLng target = new LatLng(39.9087, 116.3975);
	float zoom = 12;
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationConfiguration myLocationConfiguration;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	/** Same as setMapStatus: the stand-in moves at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		marker.map = this;
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	void removeMarker(Marker marker) {
		markers.remove(marker);
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		if (myLocationConfiguration != null
				&& myLocationConfiguration.mode == MyLocationConfiguration.LocationMode.FOLLOWING) {
			target = new LatLng(data.latitude, data.longitude);
		}
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** Draws the map as it is now into a bitmap, handed to the callback on the main thread. */
	public void snapshot(final SnapshotReadyCallback callback) {
		final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSnapshotReady(bitmap);
			}
		});
	}

	void clear() {
		markers.clear();
		infoWindow = null;
		myLocationData = null;
	}
}
