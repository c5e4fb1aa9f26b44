/*
 * Handles the reply to a notification-setting change on SecretaryInfo. Loading shows on start, and
 * on a flagged success restoreSwitch is called with the refresh value given at construction.
 * Finish hides loading and clears busy whatever the outcome, so another change can be sent.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NotifyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class NotifyQueryHandler extends AsyncHttpResponseHandler {

	private final SecretaryInfo secretaryinfo;

	private final boolean refresh;

	NotifyQueryHandler(SecretaryInfo secretaryinfo, boolean refresh) {
		super();
		this.secretaryinfo = secretaryinfo;
		this.refresh=refresh;
	}

	@Override
	public void onStart() {
		secretaryinfo.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String string = new String(arg2);
		NotifyObjectList notifyobjectlist = JsonUtils.fromJson(
				string, NotifyObjectList.class);
		if(null!=notifyobjectlist&&notifyobjectlist.isFlag()){
			// restoreSwitch runs only on a parsed, flagged reply; a false flag or an unparseable
			// body skips it.
			secretaryinfo.restoreSwitch(refresh, 0);
		}
	}

	@Override
	public void onFinish() {
		secretaryinfo.hideLoading();
		secretaryinfo.busy = false;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(secretaryinfo, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

}
