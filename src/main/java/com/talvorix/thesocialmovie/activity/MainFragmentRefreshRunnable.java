/*
 * Posted to the UI thread for MainMessageHandler message 3, it refreshes MainActivity's badges and
 * then the message fragment's chat list, but only while that fragment exists and is attached.
 */
package com.talvorix.thesocialmovie.activity;

class MainFragmentRefreshRunnable implements Runnable {
	final MainMessageHandler handler;

	MainFragmentRefreshRunnable(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.refreshBadges();
		if (handler.activity.messageFragment != null
				&& handler.activity.messageFragment.isAdded())
			handler.activity.messageFragment.refreshChat();
	}
}
