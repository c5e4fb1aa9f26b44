/*
 * Handles a response carrying a further page of comments for SquareDetailsActivity. A flagged JSON
 * response is parsed into a SquareListObject, and its replies are appended to the activity's
 * shared comments list. The adapter and the list height are then refreshed. onFinish always stops
 * the load-more indicator, and a failure only shows a network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.SquareComment;
import com.talvorix.thesocialmovie.pojo.SquareListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.List;

import org.apache.http.Header;

class SquareCommentsLoadHandler extends AsyncHttpResponseHandler {

	final SquareDetailsActivity activity;

	SquareCommentsLoadHandler(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable throwable) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		activity.commentListView.stopLoadMore();
	}

	@Override
	public void onSuccess(int state, Header[] headers, byte[] response) {
		String activities = new String(response);
		SquareListObject object = JsonUtils.fromJson(activities,
				SquareListObject.class);
		if (object != null && object.getReplys() != null && object.isFlag()) {
			List<SquareComment> comments = object.getReplys();

			// An empty page marks the end: pull-to-load is turned off and the no-more state is
			// shown.
			if (comments == null || comments.size() == 0) {
				activity.commentListView.setPullLoadEnable(false);
				activity.commentListView.noMore();
			} else {
				activity.comments.addAll(comments);
				// set data, list view
				activity.commentAdapter.notifyDataSetChanged();
				// The height uses the total count, not just this page; for example, 20 held plus
				// 10 new gives 30 rows.
				Utils.setListViewHeight_Movie(
						activity.commentListView,
						activity.commentAdapter,
						activity.comments.size(),
						112);
				// The server's loadmore flag decides whether the user can pull for another page.
				if (object.isLoadmore()) {
					activity.commentListView.setPullLoadEnable(true);
				} else {
					activity.commentListView.setPullLoadEnable(false);
					activity.commentListView.noMore();
				}
			}
		}
	}
}
