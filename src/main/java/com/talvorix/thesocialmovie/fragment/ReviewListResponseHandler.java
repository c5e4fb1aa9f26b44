/*
 * Handles the page-one reply for ReviewFragment. A readable reply with a true flag sets up the
 * list listeners again and replaces the shown reviews; anything else shows a toast. onFinish stops
 * the refresh spinner whether the request succeeded or failed.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ReviewListResponseHandler extends AsyncHttpResponseHandler {
    final ReviewFragment reviewFragment;

    ReviewListResponseHandler(ReviewFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    @Override
    public void onFinish() {
        reviewFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ReviewObjectList result = JsonUtils.fromJson(new String(responseBody), ReviewObjectList.class);
        if (result == null || !result.isFlag()) {
            Toast.makeText(reviewFragment.getActivity(), "加载失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // setupListView runs before showReviews so that the pull-load setting taken from the
        // reply's loadmore flag is the one that stays.
        reviewFragment.setupListView();
        reviewFragment.showReviews(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(reviewFragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
