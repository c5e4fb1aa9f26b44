/*
 * Feeds each location fix to the map's my-location layer. The first fix while firstLocation is set
 * also hides loading and centres the map. Every fix updates the activity's address and its
 * "lat,lng" string.
 */
package com.talvorix.thesocialmovie.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度定位
 */
public class MyLocationListener implements BDLocationListener {
	
	final LocationActivity activity;
	
	public MyLocationListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || activity.mapView == null || activity.baiduMap == null) {
			return;
		}
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius())
		// 此处设置开发者获取到的方向信息，顺时针0-360
		.direction(100).latitude(latitude).longitude(longitude).build();
		if (locData != null) {
			activity.baiduMap.setMyLocationData(locData);
		}
		if (activity.firstLocation) {
			// Clearing the flag first stops later fixes from recentring the map.
			activity.firstLocation = false;
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
					location.getLatitude(), location.getLongitude()));
			activity.hideLoading();
			activity.baiduMap.animateMapStatus(msu);
		}
		activity.address = location.getAddrStr();
		// For latitude 31.2 and longitude 121.5 this stores "31.2,121.5".
		activity.locations = latitude + "," + longitude;
	}

}
