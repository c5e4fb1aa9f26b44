/*
 * Closes the map's info window when it is tapped, reaching the map through the marker listener
 * that created this listener.
 */
package com.talvorix.thesocialmovie.activity;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	
	final MapMarkerClickListener markerListener;
	
	InfoWindowClickListener(MapMarkerClickListener markerListener) {
		this.markerListener = markerListener;
	}

	@Override
	public void onInfoWindowClick() {
		markerListener.activity.baiduMap.hideInfoWindow();
	}

}
