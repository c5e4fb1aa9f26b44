/*
 * Runnable that shares the given bundle to QQ through the owner's qqShare client, with the passed
 * activity as context and a TencentShareListener that ignores the result.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class TencentShareTask implements Runnable {

	final GoToActivity owner;
	final Activity activity;
	final Bundle bundle;
	
	TencentShareTask(GoToActivity act,Activity activity,Bundle bundle) {
		this.owner = act;
		this.activity = activity;
		this.bundle = bundle;
	}
	
	@Override
	public void run() {
		owner.qqShare.shareToQQ(activity, bundle,new TencentShareListener(this));
	}

}
