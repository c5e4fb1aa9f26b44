/*
 * Handles the reply to a request for the first page of cinemas in CinemaChooseActivity. A parsed
 * SearchCinemaObjectList with its flag set goes to onFirstPageLoaded. A null parse or a false flag
 * is dropped without notice, and a network failure shows a toast. onFinish stops the refresh
 * spinner and hides the loading view whatever the outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class FirstPageResponseHandler extends AsyncHttpResponseHandler {
	final CinemaChooseActivity activity;

	FirstPageResponseHandler(CinemaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] headers, byte[] res) {
		SearchCinemaObjectList list = (SearchCinemaObjectList) JsonUtils
				.fromJson(new String(res), SearchCinemaObjectList.class);
		if (list == null || !list.isFlag()) {
		} else {
			activity.onFirstPageLoaded(list);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.refreshLayout.setRefreshing(false);
		activity.hideLoading();
	}
}
