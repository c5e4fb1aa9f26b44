/*
 * Handles the reply to a comment post without a loading indicator. A flagged success clears the
 * input, restores the default hint, reloads the review and resets the reply target. A network
 * failure shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PostCommentResponseHandler2 extends AsyncHttpResponseHandler {
    private final ReviewDetailActivity activity;

    PostCommentResponseHandler2(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBodyStr) {
        RegistObject object = JsonUtils.fromJson(new String(responseBodyStr), RegistObject.class);
        // An unparsable body or a false flag shows nothing and leaves the typed text in place.
        if ((object != null) && (object.isFlag())) {
            activity.commentInput.setText("");
            activity.commentInput.setHint("发表你的评论");
            activity.refreshReview();
            // Resetting both ids to "0" drops any reply target set by ReplyItemClickListener2, so
            // the next post starts without it.
            activity.replyToUserId = "0";
            activity.replyId = "0";
        }
    }
}
