/*
 * Handles the reply to a request for a further page of nearby people in NearByPeopleActivity.
 * onSuccess parses the JSON body into a NearByObjectList. When that parses and its flag is set, a
 * non-empty page is appended to nearByList and the adapter refreshed, then pull-to-load-more is
 * enabled or ended from the loadmore field. A parse failure, an unset flag or a network failure
 * each show a toast. onFinish stops the load-more indicator after any outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NearByObject;
import com.talvorix.thesocialmovie.pojo.NearByObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class NearByLoadMoreResponseHandler extends AsyncHttpResponseHandler {
    final NearByPeopleActivity activity;

    NearByLoadMoreResponseHandler(NearByPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes,
                          Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.listView.stopLoadMore();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        NearByObjectList mNearByObjectList = JsonUtils.fromJson(new String(bytes),
                NearByObjectList.class);
        if (mNearByObjectList != null && mNearByObjectList.isFlag()) {
            List<NearByObject> list = mNearByObjectList.getData();
            // Nothing is cleared or cached here, unlike the refresh handler, so each page adds to
            // what is already shown.
            if (list != null && list.size() != 0) {
                activity.nearByList.addAll(list);
                activity.adapter.notifyDataSetChanged();
            }

            //判断是否需要加载
            if (!mNearByObjectList.isLoadmore()) {
                activity.listView.noMore();
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            Toast.makeText(activity, "获取附近的人失败,请重试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
