/*
 * On a marker tap, builds a new info-window view that shows the activity's stored name and
 * address, and shows it at the marker. The new views and window are kept on the activity and
 * replace earlier ones.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.talvorix.thesocialmovie.R;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	
	final LocationActivity activity;
	
	MapMarkerClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity.panelView = inflater.inflate(R.layout.overlay_cinema, null);
		
		activity.titleView = (TextView) activity.panelView.findViewById(R.id.title);
		activity.subtitleView = (TextView) activity.panelView.findViewById(R.id.address);
		
		activity.titleView.setText(activity.name);
		activity.subtitleView.setText(activity.address);
		
		InfoWindowClickListener infoWindwoClickListener = new InfoWindowClickListener(MapMarkerClickListener.this);
		
		LatLng ll = marker.getPosition();
		// The window is drawn as a bitmap of the panel with a vertical offset of -47, and tapping
		// it hides it again.
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(activity.panelView), ll, -47, infoWindwoClickListener);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		
		// Returning true marks the marker click as handled.
		return true;
	}

}
