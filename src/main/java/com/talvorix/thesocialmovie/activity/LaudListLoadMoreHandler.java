/*
 * Appends the next page of laud users to the activity's list and sets whether the list view can
 * load more pages.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class LaudListLoadMoreHandler extends AsyncHttpResponseHandler {
	final LaudListActivity activity;
	LaudListLoadMoreHandler(LaudListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		
		// Runs after both success and failure, so the load-more footer stops in every case.
		activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ReviewReplyObjectList reviewList = JsonUtils.fromJson(new String(responseBody), ReviewReplyObjectList.class);
			if(reviewList != null && reviewList.isFlag()){
				List<LaudObject> temp = reviewList.getLaudusers();
				// An empty or missing page leaves the list untouched, but the load-more state
				// below is still set from the reply.
				if(temp != null && temp.size()!=0){
					activity.laudUsers.addAll(temp);
					activity.adapter.notifyDataSetChanged();	
				}
				if(reviewList.isLoadmore()){
					activity.listView.setPullLoadEnable(true);
				}
				else{
					// When the server reports no more pages, pull loading is switched off and the
					// footer shows its no-more state.
					activity.listView.setPullLoadEnable(false);
					activity.listView.noMore();
				}
				
			}else{
				Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
	}

}
