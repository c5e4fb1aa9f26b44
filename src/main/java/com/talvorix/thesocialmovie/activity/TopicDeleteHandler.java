/*
 * Handles the reply to deleting one topic in GroupDetailActivity, showing the loading indicator on
 * start and hiding it on finish. When the parsed RegistObject has a true flag, the topic at the
 * stored position is removed and the adapter refreshed. Otherwise a fixed toast is shown.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class TopicDeleteHandler extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
	TopicDeleteHandler(GroupDetailActivity groupdetailactivity, int i) {
		super();
		activity = groupdetailactivity;
		position = i;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
		Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
		activity.hideLoading();
	}

	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		String s = new String(responseBody);
		RegistObject delobj = (RegistObject)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.RegistObject.class);
		if(delobj != null && delobj.isFlag())
		{
			// position is the index captured when the request was made. If topics changed since
			// then, a different topic is removed or the index is out of range.
			activity.topics.remove(position);
			activity.adapter.notifyDataSetChanged();
		} else
		{
			Toast.makeText(activity, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
		}
	}

	final int position;
}
