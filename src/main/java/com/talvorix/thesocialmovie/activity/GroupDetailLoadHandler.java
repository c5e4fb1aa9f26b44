/*
 * Loads a group's detail page into GroupDetailActivity. A successful GroupDetailObjectList is
 * bound to the page, and its topics replace the list contents. Pull-to-load is switched on or off
 * from the loadmore flag, and the result is cached under a per-group key. onFinish stops both the
 * loading indicator and the pull-to-refresh spinner.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class GroupDetailLoadHandler extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
	GroupDetailLoadHandler(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
		Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
		activity.hideLoading();
		activity.refreshLayout.setRefreshing(false);
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		String s = new String(responseBody);
		GroupDetailObjectList result = (GroupDetailObjectList)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.GroupDetailObjectList.class);
		if(result != null && result.isFlag())
		{
			activity.bindGroupDetail(result);
			List<TopicObject> tvinfos = result.getTopics();
			// An empty or missing topic list leaves the current topics and adapter as they are
			// instead of clearing them.
			if(tvinfos != null && tvinfos.size() != 0)
			{
				activity.topics.clear();
				activity.topics.addAll(tvinfos);
				activity.adapter.notifyDataSetChanged();
			}
			if(result.isLoadmore())
			{
				activity.listView.setPullLoadEnable(true);
			} else
			{
				activity.listView.noMore();
				activity.listView.setPullLoadEnable(false);
			}
			// The next page offset is the number of topics now held. For example, it is 20 after a
			// first page of 20 topics.
			activity.topicOffset = activity.topics.size();
			// The cache key is "groupDetail" followed by the group id, for example groupDetail42
			// for group 42.
			activity.cache.put((new StringBuilder("groupDetail")).append(activity.groupId).toString(), result);
		} else
		{
			Toast.makeText(activity, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
		}
	}
}
