/*
 * Loads the first page of visitors into VisitActivity: it replaces visitObjects, sets
 * pull-to-load-more from the loadmore flag and caches the parsed response for the current user.
 * onFinish stops the swipe-refresh spinner after success or failure. Only a null parse counts as
 * failure here; the flag is not checked.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.pojo.VisitObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import java.util.List;

import org.apache.http.Header;

class VisitListHandler extends AsyncHttpResponseHandler {
	final VisitActivity activity;

	VisitListHandler(VisitActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		VisitObjectList visitList = JsonUtils.fromJson(new String(responseBody), VisitObjectList.class);
		if(visitList != null){
			List<VisitObject> list = visitList.getVisits();
			// An empty or missing list leaves the old items and the list's visibility as they
			// were, while the load-more state and cache below are still updated.
			if(list!=null && list.size()!=0){
				activity.listView.setVisibility(View.VISIBLE);
				activity.visitObjects.clear();
				activity.visitObjects.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
			if(visitList.isLoadmore()){
				activity.listView.setPullLoadEnable(true);
			}else{
				activity.listView.setPullLoadEnable(false);
				activity.listView.noMore();
			}

			// The key is "visitList" plus the current user's ID, so user 42 is cached under
			// "visitList42".
			activity.cache.put("visitList"+UserStateUtil.getInstace(activity).getUserInfo().getID(), visitList);
		}else{
			Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
