/*
 * Handles a next-page topic reply. Rows are appended to the fragment's topics, and the load-more
 * footer follows the reply's loadmore flag. Because TopicFragment pages by offset, appending here
 * is what moves the next start value forward. A failed or negative reply shows a toast, and
 * onFinish always ends the footer's loading state.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class TopicMoreResponseHandler extends AsyncHttpResponseHandler {
    final TopicFragment topicFragment;

    TopicMoreResponseHandler(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onFinish() {
        topicFragment.listView.stopLoadMore();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        GroupDetailObjectList result = JsonUtils.fromJson(new String(responseBody), GroupDetailObjectList.class);
        if (result == null || !result.isFlag()) {
            Toast.makeText(topicFragment.getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        List<TopicObject> data = result.getTopics();
        // An empty page adds nothing, but the flag check below still runs, so the footer can
        // switch to its no-more state.
        if (data != null && data.size() != 0) {
            topicFragment.topics.addAll(data);
            topicFragment.adapter.notifyDataSetChanged();
            // Scrolls the list one item further after the append.
            topicFragment.listView.smoothScrollByOffset(1);
        }
        // A false flag turns off pull-load and puts the footer into its no-more state.
        if (result.isLoadmore()) {
            topicFragment.listView.setPullLoadEnable(true);
        } else {
            topicFragment.listView.setPullLoadEnable(false);
            topicFragment.listView.noMore();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(topicFragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
