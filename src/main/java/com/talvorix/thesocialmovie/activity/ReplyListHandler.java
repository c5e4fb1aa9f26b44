/*
 * Appends one page of replies from the server to activity.replies and refreshes replyAdapter. The
 * response's loadmore flag then decides whether pull-to-load-more stays enabled. A network
 * failure, an unparsable body or an unflagged body each show a retry toast. onFinish stops the
 * list's load-more indicator and clears laudBusy in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.TopicDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicReviewObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ReplyListHandler extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	ReplyListHandler(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.replyList.stopLoadMore();
		activity.laudBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		TopicDetailObjectList detailList = JsonUtils.fromJson(
				new String(arg2), TopicDetailObjectList.class);
		if (detailList != null && detailList.isFlag()) {
			List<TopicReviewObject> list = detailList.getReplylist();
			// An empty or missing page skips the adapter refresh, but the load-more state below is
			// still updated.
			if (list != null && list.size() != 0) {
				activity.replies.addAll(list);
				activity.replyAdapter.notifyDataSetChanged();
			}
			if (detailList.isLoadmore()) {
				activity.replyList
						.setPullLoadEnable(true);
			} else {
				activity.replyList
						.setPullLoadEnable(false);
				// When there are no more pages, pull-to-load is turned off and the list is told to
				// show its end state.
				activity.replyList.noMore();
			}
		} else {
			Toast.makeText(activity, "加载失败，请重试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
