/*
 * Routes taps inside one reply row to GroupTopicDetailActivity, using the row position captured
 * when the row was bound. The adapter's context must be that activity, or each cast fails. Ids not
 * listed are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.pojo.TopicReviewObject;

/**
 * 论坛评论点击事件监听器
 */
class TopicReviewClickListener implements View.OnClickListener {

        final TopicReviewAdapter adapter;
        int position;

        public TopicReviewClickListener(TopicReviewAdapter mAdapter, int position) {
            adapter = mAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // The target user's id is passed as a string along with TOUSERTYPE; the name view
                // gets this listener only when TOUSERID is not 0.
                case R.id.to_user_name:
                    // show to user info page
                    ((GroupTopicDetailActivity) adapter.context).goToUserInfo(
                            adapter.reviews.get(position).getTOUSERID()+"",adapter.reviews.get(position).getTOUSERTYPE());
                    break;
                case R.id.name:
                case R.id.avatar:
                    // show from user info page
                    ((GroupTopicDetailActivity) adapter.context).goToUserInfo(
                            adapter.reviews.get(position).getFROMUSERID()+"",adapter.reviews.get(position).getFROMUSERTYPE());
                    break;
                // Tapping the row or its content starts a reply to the review at this position.
                case R.id.layout:
                case R.id.content:
                    // reply popup
                        ((GroupTopicDetailActivity) adapter.context)
                                .replyToUser(position);

                        break;
                // This button is wired only for the reply's author or the topic owner, and it asks
                // the activity to confirm deleting the reply at this position.
                case R.id.btn_reply:
                    // remove current reply
                    ((GroupTopicDetailActivity) adapter.context).confirmDeleteReply(position);
                    break;
            }
        }
}
