/*
 * Posted to the UI thread for MainMessageHandler message 4, it refreshes MainActivity's badges and
 * then the message fragment's requests, but only while that fragment exists and is attached.
 */
package com.talvorix.thesocialmovie.activity;

class MainFragmentUpdateRunnable implements Runnable {
	final MainMessageHandler handler;

	MainFragmentUpdateRunnable(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.refreshBadges();
		if (handler.activity.messageFragment != null
				&& handler.activity.messageFragment.isAdded())
			handler.activity.messageFragment.refreshRequests();
	}
}
