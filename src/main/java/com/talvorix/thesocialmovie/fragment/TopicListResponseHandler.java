/*
 * Handles the page-one topic reply. It replaces the fragment's topics, shows either the list or
 * the empty image, sets the load-more footer, and caches the reply. A failed or negative reply
 * only shows a toast, and only while the fragment still has an activity. onFinish stops the
 * refresh spinner in every case.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class TopicListResponseHandler extends AsyncHttpResponseHandler {
    final TopicFragment topicFragment;

    TopicListResponseHandler(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onFinish() {
        topicFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        GroupDetailObjectList result = JsonUtils.fromJson(new String(responseBody), GroupDetailObjectList.class);
        if (result == null || !result.isFlag()) {
            // getActivity returns null once the fragment is detached, and a Toast needs a context,
            // so the message is skipped in that case.
            if (topicFragment.getActivity() != null)
                Toast.makeText(topicFragment.getActivity(), "加载失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        List<TopicObject> data = result.getTopics();
        // The list is cleared before the size check, so an empty reply also wipes previously shown
        // topics.
        topicFragment.topics.clear();
        if (data != null && data.size() != 0) {
            topicFragment.topics.addAll(data);
            topicFragment.emptyView.setVisibility(View.GONE);
            topicFragment.listView.setVisibility(View.VISIBLE);
            // setupListView enables load-more, so the flag check below must come after it to have
            // the final say.
            topicFragment.setupListView();
            if (result.isLoadmore()) {
                topicFragment.listView.setPullLoadEnable(true);
            } else {
                topicFragment.listView.setPullLoadEnable(false);
                topicFragment.listView.noMore();
            }
        } else {
            // An empty first page leaves the list listeners unset.
            topicFragment.showEmpty();
        }
        // This runs in both branches so that the adapter reflects the cleared or refilled list.
        topicFragment.adapter.notifyDataSetChanged();
        // The reply is cached even when it is empty. loadCache treats any non-null cached reply as
        // a hit, so the next start shows that list instead of the spinner.
        topicFragment.cache.put("myTopic" + topicFragment.uid, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (topicFragment.getActivity() != null)
            Toast.makeText(topicFragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
