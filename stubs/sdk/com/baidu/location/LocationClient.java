// Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: the device
// is where a setting says. start() reports one fix, posted to the main thread, to the listeners
// registered at that time, built from the system properties thesocialmovie.location.lat, .lon,
// .city and .district (defaults: 39.9087, 116.3975, 北京市, 东城区). A client stopped before
// the fix is delivered reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	static BDLocation currentLocation() {
		double latitude = number(System.getProperty("thesocialmovie.location.lat"), 39.9087);
		double longitude = number(System.getProperty("thesocialmovie.location.lon"), 116.3975);
		String city = System.getProperty("thesocialmovie.location.city", "北京市");
		String district = System.getProperty("thesocialmovie.location.district", "东城区");
		return new BDLocation(latitude, longitude, 30f, city, district, city + district);
	}

	private static double number(String text, double fallback) {
		if (text == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
