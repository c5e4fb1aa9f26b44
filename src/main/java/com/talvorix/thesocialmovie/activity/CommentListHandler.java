/*
 * Handles the response that loads the first page of replies for the comment screen. The body is
 * parsed into a ReviewReplyObjectList. If that gives an object with its flag set, the handler
 * fills the header, replaces the activity's replyList with the new page, shows or hides the
 * load-more row, and caches the list. If not, it turns the menu off, shows the empty state and
 * shows a load-failed toast. In both cases updateMenu runs last, so the menu follows the
 * menuVisible value just set.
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

class CommentListHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	CommentListHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

	/**
	 * onFinish runs after success or failure, so the loading view, the pull-to-refresh spinner and
	 * likeBusy are always reset.
	 */
	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.swipeRefreshLayout.setRefreshing(false);
		activity.likeBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

		// Decodes the body with the platform default charset.
		String result = new String(arg2);

		ReviewReplyObjectList replyList = (ReviewReplyObjectList) JsonUtils
				.fromJson(result, ReviewReplyObjectList.class);

		if (replyList != null && replyList.isFlag()) {

			activity.menuVisible = true;

			activity.fillHeader(replyList.getReply(),
					replyList.getToreplyscount());

			List<ReviewReplyObject> replies = replyList.getToreplyList();

			// An absent or empty page still clears the old rows, so a refresh never leaves stale
			// replies; the empty-comment icon is not changed on this path.
			if (replies == null || replies.size() == 0) {

				activity.replyList.clear();
				activity.replyAdapter.notifyDataSetChanged();
				Utils.setListViewHeight(activity.commentListView, 0);
			} else {

				activity.emptyCommentIcon.setVisibility(View.GONE);
				activity.commentListView.setVisibility(View.VISIBLE);

				activity.replyList.clear();
				activity.replyList.addAll(replies);
				activity.replyAdapter.notifyDataSetChanged();
				Utils.setListViewHeight(activity.commentListView, 0);
			}

			// When more pages exist, the row routes clicks to the activity's onClick. Otherwise
			// the listener is removed, so the hidden row cannot start a load.
			if (replyList.isLoadmore()) {

				activity.loadMoreLayout.setVisibility(View.VISIBLE);
				activity.loadMoreLayout.setOnClickListener(activity);
			} else {
				activity.loadMoreLayout.setVisibility(View.GONE);
				activity.loadMoreLayout.setOnClickListener(null);
			}

			// The back icon is hidden only after a successful, flagged load.
			activity.backIcon.setVisibility(View.GONE);

			// The cache key is the prefix plus the activity id; for example, activityId 42 is
			// stored under "SquareDetailComment42".
			activity.cache.put("SquareDetailComment" + activity.activityId,
					replyList);
		} else {

			activity.menuVisible = false;
			activity.showEmptyState();

			Toast.makeText(activity, "加载失败,请重试",
					Toast.LENGTH_SHORT).show();
		}

		activity.updateMenu();
	}

}
