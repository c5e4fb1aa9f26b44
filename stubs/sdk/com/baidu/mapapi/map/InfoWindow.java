// Stand-in for the Baidu map SDK's InfoWindow: a picture shown above a point of the map (lifted by
// yOffset pixels when negative); tapping it calls its listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final BitmapDescriptor picture;
	final LatLng position;
	final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor picture, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.picture = picture;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
