/*
 * Handles the server reply to a review delete request sent by ReviewFragment.deleteReview. On a
 * positive reply it removes the row at the fragment's deleteIndex from the shared reviews list,
 * refreshes the adapter, and switches to the empty view once no reviews are left. A negative reply
 * only shows a short toast, and onFinish and onFailure do nothing.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.Success;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ReviewDeleteResponseHandler extends AsyncHttpResponseHandler {
    /**
     * This is the fragment whose reviews, adapter and deleteIndex fields this handler reads and
     * changes.
     */
    final ReviewFragment reviewFragment;

    ReviewDeleteResponseHandler(ReviewFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Success success = JsonUtils.fromJson(new String(responseBody), Success.class);
        // A null result and a false flag both count as failure, so the list is left untouched.
        if (success == null || !success.isFlag()) {
            Toast.makeText(reviewFragment.getActivity(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // deleteIndex is copied from selectedIndex when the request is sent, so a later long-press
        // that changes selectedIndex does not change which row is removed here.
        if (reviewFragment.deleteIndex >= 0) {
            reviewFragment.reviews.remove(reviewFragment.deleteIndex);
            reviewFragment.adapter.notifyDataSetChanged();
            if (reviewFragment.reviews.size() == 0) {
                reviewFragment.showEmpty();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
