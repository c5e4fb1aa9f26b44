/*
 * Fetches the next page of comments for the invite details screen. onStart shows the loading view,
 * and onSuccess merges the new replies and sets whether more can be pulled. onFinish hides the
 * loading view and clears isFollowing after success or failure alike.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InviteDetailComment;
import com.talvorix.thesocialmovie.pojo.InviteDetailsObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class CommentsLoadMoreHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;

	CommentsLoadMoreHandler(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public void onFinish() {

		// 隐藏加载遮罩层
		activity.hideLoading();
		activity.isFollowing = false;
	};

	@Override
	public void onStart() {
		super.onStart();
		// 显示刷新动画
		activity.showLoading();
	}

	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		InviteDetailsObject invite = JsonUtils.fromJson(new String(responseBody), InviteDetailsObject.class);

		if (invite != null && invite.isFlag()) { // 网络数据返回是否有效

			List<InviteDetailComment> replys = invite.getReplys();

			if (null != replys && replys.size() != 0) {

				// Replies are appended rather than replaced, so earlier pages stay in the list; an
				// invalid or unparsable reply changes neither the list nor the adapter.
				activity.replies.addAll(replys);

			}

			// 设置上拉采用更多
			if (invite.isLoadmore()) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
				activity.listView.noMore();
			}

			activity.commentAdapter.notifyDataSetChanged();
		}
	}
}
