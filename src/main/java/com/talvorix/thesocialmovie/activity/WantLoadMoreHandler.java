/*
 * Appends the next page of wanted movies to UserWantActivity, sets whether more pages can be
 * pulled, and scrolls three positions down. onFinish ends the load-more state after any outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyWantedList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class WantLoadMoreHandler extends AsyncHttpResponseHandler {
	final UserWantActivity activity;

	WantLoadMoreHandler(UserWantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode,  Header[] headers, byte[] responseBody,
						  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(int statusCode,  Header[] headers, byte[] responseBody) {
		MyWantedList list = JsonUtils.fromJson(new String(responseBody), MyWantedList.class);
		if(list!=null && list.isFlag()){
			if(list.isLoadmore()){
				activity.listView.setPullLoadEnable(true);
			}else{
				activity.listView.setPullLoadEnable(false);
				activity.listView.noMore();
			}
			// Items are appended to wantedList as they are, with no dedupe against rows already
			// shown.
			activity.wantedList.addAll(list.data);
			activity.wantAdapter.notifyDataSetChanged();
			activity.listView.smoothScrollByOffset(3);
		}else{
			// A parse failure or false flag is treated as the end of the list, not as an error,
			// and pull-load is left as it was.
			activity.listView.noMore();
		}

	}
}
