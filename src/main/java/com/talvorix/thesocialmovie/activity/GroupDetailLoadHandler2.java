/*
 * Handles the reply to a GroupDetailActivity request whose success restarts the topic list from
 * its beginning.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class GroupDetailLoadHandler2 extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;

	GroupDetailLoadHandler2(GroupDetailActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.hideLoading();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		
	}
	
	/**
	 * The loading indicator is shown before the request runs. onFailure hides it, and onSuccess
	 * hides it when the reply is rejected.
	 */
	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		RegistObject registObject = JsonUtils.fromJson(new String(response), RegistObject.class);
		// On success, the offset is reset to 0 and the list is emptied before loadTopics(false)
		// runs, so the reload starts at the first page; this handler does not hide the loading
		// indicator on this path.
		if(registObject!=null&&registObject.isFlag()){
			activity.topicOffset=0;
			activity.topics.clear();
			activity.loadTopics(false);
		} else{
			// A null or rejected reply hides the indicator here, because no further request is
			// started.
			activity.hideLoading();
			Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
