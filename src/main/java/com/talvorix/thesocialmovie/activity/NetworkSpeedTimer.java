/*
 * On every tick, reads the Wi-Fi link speed from WifiManager and writes it to the speed label in
 * Mbps. Finishing does nothing, so updates stop once the duration ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;

class NetworkSpeedTimer extends CountDownTimer {

    final LivingActivity activity;

    NetworkSpeedTimer(LivingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // getLinkSpeed reports the negotiated link rate in Mbps, not measured throughput.
        final int speed = wifiManager.getConnectionInfo().getLinkSpeed();
        activity.networkSpeedText.setText(speed + " Mbps");
    }
}
