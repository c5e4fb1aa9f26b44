/*
 * Handles one page of topics for GroupDetailActivity: refresh false replaces the list and true
 * appends to it. The reply also decides whether more pages can be pulled, and topicOffset is set
 * to the list size so that the next request continues after the last topic shown.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class GroupTopicsLoadHandler  extends AsyncHttpResponseHandler{

	final boolean refresh;
	
	final GroupDetailActivity activity;

	GroupTopicsLoadHandler(GroupDetailActivity activity,boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// refresh false ends the pull-to-refresh spinner and true ends the load-more footer; the
		// loading indicator is hidden in both cases.
		if(!refresh){
			activity.refreshLayout.setRefreshing(false);
		} else{
			activity.listView.stopLoadMore();
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		GroupDetailObjectList detailObjectList = JsonUtils.fromJson(
				new String(response), GroupDetailObjectList.class);
		if(detailObjectList!=null&&detailObjectList.isFlag()){
			List<TopicObject> tmp = detailObjectList.getTopics();
			// An empty or missing page leaves the list unchanged, even when refresh is false.
			if(tmp!=null&&tmp.size()!=0){
				if(!refresh){
					activity.topics.clear();
				}
				activity.topics.addAll(tmp);
				activity.adapter.notifyDataSetChanged();
				activity.listView.smoothScrollByOffset(1);
			}
			if(detailObjectList.isLoadmore()){
				activity.listView.setPullLoadEnable(true);
			} else{
				activity.listView.noMore();
				activity.listView.setPullLoadEnable(false);
			}
			// For example, 20 topics held plus 10 appended give a topicOffset of 30.
			activity.topicOffset = activity.topics.size();
		} else{
			Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}

}
