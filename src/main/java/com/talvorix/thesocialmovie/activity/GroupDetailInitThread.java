/*
 * Builds the share bitmap on a background thread, then sends message 9 to the activity's handler.
 */
package com.talvorix.thesocialmovie.activity;

class GroupDetailInitThread extends Thread {

	final GroupDetailActivity activity;

	GroupDetailInitThread(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.buildShareBitmap();
		activity.handler.sendEmptyMessage(9);
	}
}
