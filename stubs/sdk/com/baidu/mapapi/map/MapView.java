// Stand-in for the Baidu map SDK's MapView: a plain view that draws its BaiduMap's markers, info
// window and device location on a flat background around the map's centre (no map tiles, no
// network). A tap on the info window, on a marker or elsewhere goes to the BaiduMap's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		invalidate();
	}

	/**
	 * Does nothing in this stub, whereas the SDK's MapView pauses its map rendering here.
	 */
	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
		invalidate();
	}

	/** Pixels per degree at the map's zoom level. */
	private double scale() {
		// This stub uses a linear scale in degrees, so latitudes are spaced evenly, unlike the
		// SDK's map, which uses a Mercator projection.
		return 256 * Math.pow(2, map.zoom) / 360;
	}

	private float x(LatLng point) {
		return (float) (getWidth() / 2f + (point.longitude - map.target.longitude) * scale());
	}

	private float y(LatLng point) {
		return (float) (getHeight() / 2f - (point.latitude - map.target.latitude) * scale());
	}

	private LatLng pointAt(float x, float y) {
		return new LatLng(map.target.latitude - (y - getHeight() / 2f) / scale(),
				map.target.longitude + (x - getWidth() / 2f) / scale());
	}

	/** Where a marker's picture is drawn: centred above its point. */
	private RectF markerBounds(Marker marker) {
		Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getContext());
		float size = 24 * getResources().getDisplayMetrics().density;
		float width = icon == null ? size : icon.getWidth();
		float height = icon == null ? size : icon.getHeight();
		float x = x(marker.getPosition());
		float y = y(marker.getPosition());
		return new RectF(x - width / 2, y - height, x + width / 2, y);
	}

	/** Where the info window is drawn: centred above its point, lifted by its offset. */
	private RectF infoWindowBounds(InfoWindow window) {
		Bitmap picture = window.picture == null ? null : window.picture.getBitmap(getContext());
		float width = picture == null ? 1 : picture.getWidth();
		float height = picture == null ? 1 : picture.getHeight();
		float x = x(window.position);
		float y = y(window.position) + window.yOffset;
		return new RectF(x - width / 2, y - height, x + width / 2, y);
	}

	private List<Marker> markersByZIndex() {
		List<Marker> sorted = new ArrayList<Marker>(map.markers);
		Collections.sort(sorted, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return a.zIndex - b.zIndex;
			}
		});
		return sorted;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEA, 0xE6, 0xDE));
		for (Marker marker : markersByZIndex()) {
			RectF bounds = markerBounds(marker);
			Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getContext());
			if (icon != null) {
				canvas.drawBitmap(icon, null, bounds, paint);
			} else {
				paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
				canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocationData != null) {
			LatLng here = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
			paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
			canvas.drawCircle(x(here), y(here), 8 * getResources().getDisplayMetrics().density, paint);
		}
		if (map.infoWindow != null) {
			Bitmap picture = map.infoWindow.picture == null ? null : map.infoWindow.picture.getBitmap(getContext());
			if (picture != null) {
				canvas.drawBitmap(picture, null, infoWindowBounds(map.infoWindow), paint);
			}
		}
	}

	/**
	 * This stub pans and zooms on no gesture, unlike the SDK's MapView, which handles drag and
	 * pinch. Each finger-up counts as a tap, and the boolean that onMarkerClick returns is
	 * ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		performClick();
		float x = event.getX();
		float y = event.getY();
		InfoWindow window = map.infoWindow;
		if (window != null && infoWindowBounds(window).contains(x, y)) {
			if (window.listener != null) {
				window.listener.onInfoWindowClick();
			}
			return true;
		}
		List<Marker> markers = markersByZIndex();
		for (int i = markers.size() - 1; i >= 0; i--) {
			if (markerBounds(markers.get(i)).contains(x, y)) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick(markers.get(i));
				}
				return true;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(pointAt(x, y));
		}
		return true;
	}
}
