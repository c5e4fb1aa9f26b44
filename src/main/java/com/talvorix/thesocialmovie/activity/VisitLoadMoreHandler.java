/*
 * Appends the next page of visitors to VisitActivity; unlike the first-page load it keeps existing
 * items and writes nothing to the cache. onFinish ends the list's load-more state after any
 * outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.pojo.VisitObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class VisitLoadMoreHandler extends AsyncHttpResponseHandler {
	final VisitActivity activity;

	VisitLoadMoreHandler(VisitActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		VisitObjectList visitList = JsonUtils.fromJson(new String(responseBody), VisitObjectList.class);
		if(visitList != null){
			List<VisitObject> list = visitList.getVisits();
			if(list!=null&&list.size()!=0){
				activity.visitObjects.addAll(list);
				activity.adapter.notifyDataSetChanged();
				// Scrolls down by two positions once the new rows are in the adapter.
				activity.listView.smoothScrollByOffset(2);
			}
			if(visitList.isLoadmore()){
				activity.listView.setPullLoadEnable(true);
			}else{
				// With loadmore false, pulling is disabled and noMore is shown, even when this
				// page itself had rows.
				activity.listView.setPullLoadEnable(false);
				activity.listView.noMore();
			}
		}else{
			Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
