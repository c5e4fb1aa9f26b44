/*
 * On the UI thread after a failed send, hides the progress wheel and leaves the list data
 * untouched.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

class SendErrorRunnable implements Runnable{
	final SendCallback callback;

	SendErrorRunnable(SendCallback callback) {
    	this.callback=callback;
    }
	
	public void run() {
		callback.holder.progressWheel.setVisibility(View.GONE);
    }
}
