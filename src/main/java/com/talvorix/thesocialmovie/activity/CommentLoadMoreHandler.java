/*
 * Handles the response for the next page of replies. Unlike the first-page handler, it appends to
 * the activity's replyList instead of replacing it, and it does not touch the header, menu or
 * cache. onStart shows the loading view and onFinish hides it and clears likeBusy, so the loading
 * view stays up for the whole request. The load-more row stays visible and clickable only while
 * the server reports more pages.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.List;

import org.apache.http.Header;

class CommentLoadMoreHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	CommentLoadMoreHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.likeBusy = false;
	}

	@Override
	public void onStart() {

		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

		String result = new String(arg2);

		ReviewReplyObjectList replyList = (ReviewReplyObjectList) JsonUtils
				.fromJson(result, ReviewReplyObjectList.class);

		if (replyList != null && replyList.isFlag()) {

			List<ReviewReplyObject> replies = replyList.getToreplyList();

			// An empty page adds no rows, but the load-more row below is still updated from the
			// response.
			if (replies == null || replies.size() == 0) {
			} else {
				activity.replyList.addAll(replies);

				activity.replyAdapter.notifyDataSetChanged();
				Utils.setListViewHeight(activity.commentListView, 0);
			}

			if (replyList.isLoadmore()) {
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
				activity.loadMoreLayout.setOnClickListener(activity);
			} else {
				activity.loadMoreLayout.setVisibility(View.GONE);
				activity.loadMoreLayout.setOnClickListener(null);
			}

		} else {

			// A null parse result or a false flag shows only this toast; the load-more row keeps
			// its previous state.
			Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

}
