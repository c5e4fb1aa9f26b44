/*
 * Countdown that, on every tick, reads the current Wi-Fi link speed and writes it with its unit to
 * onlineText. Finishing does nothing, so the text keeps the last value.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;

class SpeedTimer extends CountDownTimer {
	final LivingHallActivity activity;
	SpeedTimer(LivingHallActivity activity, long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The link speed is the negotiated Wi-Fi rate in Mbps, not measured throughput.
		WifiManager wifiManger = (WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);

		WifiInfo mWiFiInfo = wifiManger.getConnectionInfo();
		this.activity.onlineText.setText(mWiFiInfo.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS);
	}
}
