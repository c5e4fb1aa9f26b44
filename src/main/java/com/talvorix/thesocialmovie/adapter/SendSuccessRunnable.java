/*
 * On the UI thread after a successful send, hides the progress wheel and then refreshes the whole
 * chat list.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

class SendSuccessRunnable implements Runnable{
	final SendCallback callback;

    SendSuccessRunnable(SendCallback callback) {
    	this.callback=callback;
    }
    
	public void run() {
		callback.holder.progressWheel.setVisibility(View.GONE);
 		callback.adapter.notifyDataSetChanged();
	}
}
