/*
 * Reloads the first page of laud users, replaces the activity's list with it and sets whether more
 * pages can be loaded; the refresh spinner stops after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class LaudListRefreshHandler extends AsyncHttpResponseHandler {
	final LaudListActivity activity;
	
	LaudListRefreshHandler(LaudListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ReviewReplyObjectList laudUserList = JsonUtils.fromJson(new String(responseBody), ReviewReplyObjectList.class);
			if(laudUserList != null && laudUserList.isFlag()){
				List<LaudObject> temp = laudUserList.getLaudusers();
				// The list is cleared only when the reply has rows, so an empty refresh keeps the
				// users already on screen.
				if(temp != null && temp.size()!=0){
					activity.laudUsers.clear();
					activity.laudUsers.addAll(temp);
					activity.adapter.notifyDataSetChanged();	
				}
				// Same paging rule as load-more: true turns pull loading on, and false turns it
				// off and marks the list as having no more.
				if(laudUserList.isLoadmore()){
					activity.listView.setPullLoadEnable(true);
				}
				else{
					activity.listView.setPullLoadEnable(false);
					activity.listView.noMore();
				}
				
			}else{
				// A body that did not parse and a false flag both end here.
				Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		
	}

}
