/*
 * Posted to the UI thread by MainMessageHandler for message 8, it refreshes MainActivity's badges.
 */
package com.talvorix.thesocialmovie.activity;

class DismissProgressRunnable implements Runnable {
	final MainMessageHandler handler;

	DismissProgressRunnable(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.refreshBadges();
	}
}
