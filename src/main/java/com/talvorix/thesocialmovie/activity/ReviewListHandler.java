/*
 * Handles a page of reviews for MovieDetailActivity's list. A reply with its flag set appends the
 * returned reviews to comments, refreshes the adapter and makes the activity the item-click
 * listener. It then uses the loadmore flag to enable or end pull-to-load. A clear flag, an
 * unparseable reply or a network failure shows a toast, and onFinish stops the load-more footer
 * after any outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewList;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ReviewListHandler extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;

    ReviewListHandler(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.listView.stopLoadMore();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final ReviewList commentList = JsonUtils.fromJson(new String(responseBody),
                ReviewList.class);
        if ((commentList != null) && commentList.isFlag()) {
            final List<ReviewMovieObject> datas = commentList.getData();
            if ((datas != null) && (datas.size() != 0)) {
                // Appending rather than replacing keeps earlier pages, so 20 loaded plus a page of
                // 10 gives 30. The click listener is attached only once at least one review has
                // arrived.
                activity.comments.addAll(datas);
                activity.commentAdapter.notifyDataSetChanged();
                activity.listView.setOnItemClickListener(activity);
            }
            if (commentList.isLoadmore()) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
                activity.listView.noMore();
            }
        } else {
            Toast.makeText(activity, "\u5f71\u8bc4\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
}
