/*
 * Handles the reply to a topic delete request from TopicFragment.deleteTopic. On a readable reply
 * with a true flag it removes the row at the fragment's selectedIndex and refreshes the adapter;
 * otherwise, or when the request fails, it shows a toast. onStart only defers to the superclass,
 * and onFinish does nothing.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class TopicDeleteResponseHandler extends AsyncHttpResponseHandler {
    final TopicFragment topicFragment;

    TopicDeleteResponseHandler(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject result = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        if (result == null || !result.isFlag()) {
            Toast.makeText(topicFragment.getActivity(), "加载失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Removes the row given by selectedIndex as it is when the reply arrives; no copy is taken
        // when the request is sent.
        topicFragment.topics.remove(topicFragment.selectedIndex);
        topicFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(topicFragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
