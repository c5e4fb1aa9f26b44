/*
 * Parses the topic-detail response for GroupTopicDetailActivity and pushes it into the activity's
 * fields and views. A flagged result shows the menu, binds the topic, replaces the laud and reply
 * lists wholesale, sets pull-to-load from the loadmore field and caches the parsed object;
 * anything else shows the error state and a toast. Whatever the outcome, onFinish stops both the
 * loading indicator and the swipe refresh and clears the loading flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.TopicDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicReviewObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class GroupTopicDetailHandler extends AsyncHttpResponseHandler {
    final GroupTopicDetailActivity activity;

    GroupTopicDetailHandler(GroupTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        activity.swipeRefresh.setRefreshing(false);
        activity.loading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        TopicDetailObjectList detailList = (TopicDetailObjectList) JsonUtils
                .fromJson(new String(responseBody), TopicDetailObjectList.class);
        // A null parse and a false flag take the same error branch, so a malformed body and a
        // refusal from the server look alike to the user.
        if ((detailList != null) && (detailList.isFlag())) {
            activity.showMenu = Boolean.valueOf(true);
            activity.updateMenuVisibility();
            activity.bindTopic(detailList.getTopic(),
                    detailList.getTopic().getREPLYCOUNT());
            List<LaudObject> laudUsers = detailList.getLaudusers();
            activity.laudList.clear();
            if ((laudUsers != null) && (laudUsers.size() != 0)) {
                activity.laudList.addAll(laudUsers);
                // The grid gets one column per laud user, so 4 users sit in a single row of 4;
                // with no users the column count is left as it was.
                activity.photoGrid.setNumColumns(activity.laudList.size());
            }
            activity.laudAdapter.notifyDataSetChanged();
            List<TopicReviewObject> replyObjects = detailList.getReplylist();
            activity.replies.clear();
            if ((replyObjects != null) && (replyObjects.size() != 0)) {
                activity.emptyImage.setVisibility(View.GONE);
                activity.replies.addAll(replyObjects);
            } else {
                // A missing or empty reply list shows the empty image, and the adapter is still
                // notified below so rows from the previous load disappear.
                activity.emptyImage.setVisibility(View.VISIBLE);
            }
            activity.replyAdapter.notifyDataSetChanged();
            if (detailList.isLoadmore()) {
                activity.replyList.setPullLoadEnable(true);
            } else {
                activity.replyList.setPullLoadEnable(false);
                // noMore is called only here, when the response says there are no further pages.
                activity.replyList.noMore();
            }
            activity.errorImage.setVisibility(View.GONE);
            // Keyed as "TopicDetail" plus topicId, so each topic keeps its own cache entry and a
            // later load of the same topic overwrites it.
            activity.cache.put("TopicDetail" + activity.topicId, detailList);
        } else {
            activity.showErrorState();
            Toast.makeText(activity, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        }
    }
}
