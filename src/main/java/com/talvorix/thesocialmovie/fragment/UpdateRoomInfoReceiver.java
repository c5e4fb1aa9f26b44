/*
 * Refreshes the live fragment's room list when a "com.fragment.live.home" broadcast carries "msg"
 * equal to "update" and Utils.isConnecting returns true for the fragment's activity; every other
 * broadcast is ignored.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvorix.thesocialmovie.utils.Utils;

public class UpdateRoomInfoReceiver extends
		BroadcastReceiver {

	final FragementLive liveFragment;

	public UpdateRoomInfoReceiver(
			FragementLive fragmentLive) {
		this.liveFragment = fragmentLive;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.fragment.live.home".equals(intent.getAction())) {
			String msg = intent.getStringExtra("msg");
			if (msg != null && msg.equals("update")) {
				// Without a connection the update is dropped, not retried later.
				if (Utils.isConnecting(liveFragment.getActivity())) {
					liveFragment.refreshRoomList();
				}
			}
		}
	}
}
