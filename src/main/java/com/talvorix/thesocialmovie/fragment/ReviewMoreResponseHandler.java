/*
 * Handles a next-page reply for ReviewFragment. New reviews are appended to the shared list,
 * lastId moves to the final appended row, and the footer's load-more state follows the reply's
 * loadmore flag. A failure shows a toast, and onFinish always ends the footer's loading state.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewObject;
import com.talvorix.thesocialmovie.pojo.ReviewObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ReviewMoreResponseHandler extends AsyncHttpResponseHandler {
    final ReviewFragment reviewFragment;

    ReviewMoreResponseHandler(ReviewFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    @Override
    public void onFinish() {
        reviewFragment.listView.stopLoadMore();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ReviewObjectList result = JsonUtils.fromJson(new String(responseBody), ReviewObjectList.class);
        if (result == null || !result.isFlag()) {
            Toast.makeText(reviewFragment.getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ReviewObject> data = result.getData();
        // An empty page leaves the list and lastId unchanged, but the loadmore flag below is still
        // applied.
        if (data != null && data.size() != 0) {
            reviewFragment.reviews.addAll(data);
            reviewFragment.adapter.notifyDataSetChanged();
            // Scrolls the list one item further after the append.
            reviewFragment.listView.smoothScrollByOffset(1);
            int size = reviewFragment.reviews.size();
            // For example, after rows with IDs 12 and 9 are appended, lastId becomes "9" and the
            // next request sends moreid=9.
            reviewFragment.lastId = reviewFragment.reviews.get(size - 1).getID() + "";
        }
        if (result.isLoadmore()) {
            reviewFragment.listView.setPullLoadEnable(true);
        } else {
            reviewFragment.listView.setPullLoadEnable(false);
            reviewFragment.listView.noMore();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(reviewFragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
