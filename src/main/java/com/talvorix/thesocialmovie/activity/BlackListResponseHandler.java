/*
 * Handles the server's reply to a blacklist page request for BlackListActivity, reading and
 * writing the activity's fields directly. onSuccess parses the JSON body into a BackListObject.
 * Only when that parses and its flag is set does it merge the page into the shared blackList,
 * refresh the adapter, show or hide the list and decide whether pull-to-load-more stays enabled.
 * onFailure stops the refresh spinner and shows a network toast. onFinish runs after either
 * outcome and stops both refresh indicators and hides the loading view.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.BackList;
import com.talvorix.thesocialmovie.pojo.BackListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class BlackListResponseHandler extends AsyncHttpResponseHandler {
    final BlackListActivity activity;

    BlackListResponseHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        BackListObject backListObject = JsonUtils.fromJson(new String(arg2),
                BackListObject.class);
        if (backListObject != null && backListObject.isFlag()) {
            List<BackList> list = backListObject.getData();
            // The list is static, so clearing it here affects every screen that shares it. A
            // further page (loadStart past 0) is added to the entries already shown.
            if (activity.loadStart == 0) {
                BlackListActivity.blackList.clear();
            }
            if (list != null) {
                BlackListActivity.blackList.addAll(list);
            }
            activity.adapter.notifyDataSetChanged();

            // An empty or missing page hides the list view whatever earlier pages left in
            // blackList, and the load-more state is left as it was.
            if (list == null || list.size() == 0) {
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                EMContactManager.getInstance().getBlackListUsernames();
                if (activity.loadStart == 0) {
                    BlackListActivity.blackList.clear();
                    BlackListActivity.blackList.addAll(list);
                }
                activity.adapter.notifyDataSetChanged();

                // 查询是否loadmore
                if (!backListObject.isLoadmore()) {
                    // noMore marks the end of the list, and disabling pull-load stops further page
                    // requests until a later reply enables it again.
                    activity.listView.noMore();
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }

            }

        }

    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                          Throwable arg3) {
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, "当前网络不给力,请重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.refreshLayout.setRefreshing(false);
        activity.listView.stopRefresh();
        activity.hideLoading();
    }
}
