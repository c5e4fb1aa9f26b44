/*
 * Handles the reply to a refresh of the nearby-people list in NearByPeopleActivity. onSuccess
 * parses the JSON body into a NearByObjectList. When it parses, its flag is set and its page is
 * non-empty, the page replaces nearByList, the adapter is refreshed and the parsed object is
 * cached per user. Load-more is then enabled or ended from the loadmore field. Parse, flag and
 * network failures show a toast, and onFinish stops the pull-to-refresh spinner.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NearByObject;
import com.talvorix.thesocialmovie.pojo.NearByObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class NearByRefreshResponseHandler extends AsyncHttpResponseHandler {
    final NearByPeopleActivity activity;

    NearByRefreshResponseHandler(NearByPeopleActivity activity) {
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
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        NearByObjectList mNearByObjectList = JsonUtils.fromJson(new String(bytes),
                NearByObjectList.class);
        if (mNearByObjectList != null && mNearByObjectList.isFlag()) {
            List<NearByObject> list = mNearByObjectList.getData();
            // An empty or missing page leaves the previous list and cache in place instead of
            // clearing them.
            if (list != null && list.size() != 0) {
                activity.nearByList.clear();
                activity.nearByList.addAll(list);
                activity.adapter.notifyDataSetChanged();
                // The key is "nearBy" followed by userIdText, so each user's cached list is kept
                // apart.
                activity.cache.put("nearBy" + activity.userIdText, (mNearByObjectList));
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
