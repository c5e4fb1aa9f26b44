/*
 * Builds the share bitmap on a background thread, then sends message 7 to the activity's handler.
 */
package com.talvorix.thesocialmovie.activity;

class GroupDetailUpdateThread extends Thread {

	final GroupDetailActivity activity;

	GroupDetailUpdateThread(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.buildShareBitmap();
		activity.handler.sendEmptyMessage(7);
	}
}
