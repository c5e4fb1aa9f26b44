/*
 * Loads the first page of the want list: a flagged response is rendered and cached under "myWant"
 * plus userId. A null parse, false flag or network error shows the empty view and a toast instead.
 * onFinish stops the spinner in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyWantedList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class WantListResponseHandler extends AsyncHttpResponseHandler {
	final UserWantActivity activity;

	WantListResponseHandler(UserWantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode,  Header[] headers, byte[] responseBody,
						  Throwable error) {
		activity.showEmptyView();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(int statusCode,  Header[] headers, byte[] responseBody) {
		MyWantedList list = JsonUtils.fromJson(new String(responseBody), MyWantedList.class);
		if(list!=null && list.isFlag()){
			activity.renderList(list);
			// The cache is written only after renderList, and only for responses that passed the
			// flag check.
			activity.cache.put("myWant"+activity.userId, list);
		}else{
			activity.showEmptyView();
			Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
		}

	}

}
