// Stand-in for the Baidu map SDK's Marker: a marker the map keeps and draws.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	final boolean draggable;
	BaiduMap map;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
		zIndex = options.zIndex;
		draggable = options.draggable;
	}

	/** Takes the marker off the map it was added to. */
	public void remove() {
		if (map != null) {
			map.removeMarker(this);
			map = null;
		}
	}

	public LatLng getPosition() {
		return position;
	}
}
