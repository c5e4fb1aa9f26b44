/*
 * Fills ReviewDetailActivity from a review-detail response. A parsed, flagged
 * ReviewReplyObjectList binds the review and its reply count, refreshes the like and reply
 * adapters, sets whether more replies can be pulled, hides backIcon and caches the whole response.
 * A failed parse or false flag shows the empty state with a load-failed toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ReviewDetailLoadHandler extends AsyncHttpResponseHandler {
    private final ReviewDetailActivity activity;

    ReviewDetailLoadHandler(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // Runs after success or failure, so both the loading view and the pull-to-refresh spinner
        // stop.
        activity.hideLoading();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBodyStr) {
        ReviewReplyObjectList replyObjectList = JsonUtils.fromJson(new String(responseBodyStr), ReviewReplyObjectList.class);
        if ((replyObjectList != null) && (replyObjectList.isFlag())) {
            activity.bindReview(replyObjectList.getComment(), replyObjectList.getReplyscount());
            List<LaudObject> laudList = replyObjectList.getLaudusers();
            // A missing or empty like list leaves the previous lauds in place rather than clearing
            // them.
            if ((laudList != null) && (laudList.size() != 0)) {
                activity.laudList.clear();
                activity.laudList.addAll(laudList);
                activity.laudAdapter.notifyDataSetChanged();
            }
            List<ReviewReplyObject> replyList = replyObjectList.getReplys();
            // Replies are cleared in both branches; with none returned, the empty hint replaces
            // the list instead of stale rows staying visible.
            if ((replyList != null) && (replyList.size() != 0)) {
                activity.emptyReplyHint.setVisibility(View.GONE);
                activity.replyList.clear();
                activity.replyList.addAll(replyList);
                activity.replyAdapter.notifyDataSetChanged();
            } else {
                activity.replyList.clear();
                activity.replyAdapter.notifyDataSetChanged();
                activity.emptyReplyHint.setVisibility(View.VISIBLE);
            }
            // Without loadmore, pulling to load is disabled and the list is told there is nothing
            // more.
            if (replyObjectList.isLoadmore())
                activity.replyListView.setPullLoadEnable(true);
            else {
                activity.replyListView.setPullLoadEnable(false);
                activity.replyListView.noMore();
            }
            activity.backIcon.setVisibility(View.GONE);
            // The cache key is "ReviewDetail" plus commentId; for example, commentId "42" gives
            // "ReviewDetail42".
            activity.cache.put("ReviewDetail" + activity.commentId, replyObjectList);
        } else {
            activity.showEmptyState();
            Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
