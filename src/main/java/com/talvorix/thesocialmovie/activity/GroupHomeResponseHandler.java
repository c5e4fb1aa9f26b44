/*
 * Loads the recommended groups shown by GroupActivity. A successful HomeGroupObjectList replaces
 * the groups list, updates the adapter and is cached under "group_home". A failed request shows a
 * fixed toast, and onFinish stops the pull-to-refresh spinner.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.adapter.HomeGroupListAdapter;
import com.talvorix.thesocialmovie.pojo.HomeGroupObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class GroupHomeResponseHandler extends AsyncHttpResponseHandler {

	final GroupActivity activity;

	GroupHomeResponseHandler(GroupActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
		Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
		activity.refreshLayout.setRefreshing(false);
		super.onFinish();
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		String s = new String(responseBody);
		HomeGroupObjectList result = (HomeGroupObjectList)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.HomeGroupObjectList.class);
		if(result != null && result.isFlag())
		{
			activity.groups.clear();
			activity.groups.addAll(result.getRecommandedgroups());
			// The adapter is created here on first use, so the first successful load is what
			// attaches it to the list view; later loads only notify it.
			if(activity.adapter == null)
			{
				activity.adapter = new HomeGroupListAdapter(activity, activity.groups);
				activity.listView.setAdapter(activity.adapter);
			} else
			{
				activity.adapter.notifyDataSetChanged();
			}
			activity.cache.put("group_home", result);
		}
	}

}
