/*
 * Loads a page of applicants for one invite into MyInviteApply and keeps its list, adapter, empty
 * view and pull-to-load state in step with the reply. The refreshFlag given by the caller decides
 * whether a page replaces joinUsers or is appended to it. onStart and onFinish bracket the request
 * with the loading indicator.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MyJoinuser;
import com.talvorix.thesocialmovie.pojo.MyJoinuserobject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ApplyUserLoadHandler extends AsyncHttpResponseHandler {
    final MyInviteApply apply;
    /**
     * Only compared with "0"; any other value is handled as a later page that appends.
     */
    final String refreshFlag;

    ApplyUserLoadHandler(MyInviteApply myinviteapply, String s) {
        apply = myinviteapply;
        refreshFlag = s;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(apply, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // onFinish runs after success or failure, so the swipe refresh spinner is stopped either
        // way.
        apply.refreshLayout.setRefreshing(false);
        apply.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        apply.showLoading();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        MyJoinuserobject myjoinuserobject = JsonUtils.fromJson(new String(abyte0), MyJoinuserobject.class);
        // A false flag or unparsable body changes nothing on screen and skips the cache write.
        if (myjoinuserobject != null && myjoinuserobject.isFlag()) {
            List<MyJoinuser> list = myjoinuserobject.getJoinusers();
            if (list != null && list.size() != 0) {
                // "0" means a fresh load from the first page
                if (refreshFlag.equals("0")) {
                    apply.joinUsers.clear();
                }
                apply.joinUsers.addAll(list);
                apply.adapter.setMode(myjoinuserobject.getStatus());
                // Mode and join permission come from the whole reply, not from each user; canJoin
                // is true while the invite has not expired.
                apply.adapter.setCanJoin(Boolean.valueOf(!myjoinuserobject.isExpire()));
                apply.adapter.notifyDataSetChanged();
                apply.emptyView.setVisibility(View.GONE);
                apply.listView.setVisibility(View.VISIBLE);
                // isLoadmore false turns off pull-to-load and shows the end marker, and true
                // enables it again for the next page.
                if (!myjoinuserobject.isLoadmore()) {
                    apply.listView.noMore();
                    apply.listView.setPullLoadEnable(false);
                } else {
                    apply.listView.setPullLoadEnable(true);
                }
            } else if (refreshFlag.equals("0")) {
                // An empty first page clears the list, then shows the empty view.
                apply.joinUsers.clear();
                apply.showEmpty();
            } else {
                // A later page with no users only ends paging, and the rows already shown stay.
                apply.listView.noMore();
                apply.listView.setPullLoadEnable(false);
            }
            // Only a flagged result is stored. Example key:
            // "my_aooly7_15".
            apply.cache.put((new StringBuilder()).append("my_aooly").append(apply.userId).append("_").append(apply.inviteId).toString(), myjoinuserobject);
        }
    }
}
