/*
 * Forwards chat connection events to MainActivity's UI thread with runOnUiThread: a connect
 * schedules DelayedRefreshRunnable, and a disconnect schedules NetErrorRunnable with the SDK's
 * error code.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
	final MainActivity activity;
    ConnectionListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onConnected() {
        activity.runOnUiThread(new DelayedRefreshRunnable(this));
    }

    @Override
    public void onDisconnected(int errorCode) {
        activity.runOnUiThread(new NetErrorRunnable(this, errorCode));
    }
}
