/*
 * Handles the server reply to removing an entry from the block list in BlackListActivity. When the
 * server confirms, the same user is also removed from the chat SDK's block list, and the list is
 * reloaded whether or not that SDK call succeeds. A refused reply only stops the list view's
 * refresh and load-more indicators. A network failure does nothing beyond onFinish hiding the
 * loading view.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.BackList;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BlackListRemoveHandler extends AsyncHttpResponseHandler {
    final BlackListActivity activity;

    BlackListRemoveHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject object = JsonUtils.fromJson(new String(responseBody),
                RegistObject.class);
        if (object != null && object.isFlag()) {
            try {
                // The SDK user name is "mt" followed by the ID of the entry at selectedPosition in
                // the static blackList. Both must still point at the tapped entry when the reply
                // arrives.
                EMContactManager.getInstance().deleteUserFromBlackList("mt" + ((BackList) BlackListActivity.blackList.get(activity.selectedPosition)).getID());
            } catch (EaseMobException e) {
                e.printStackTrace();
                // After an SDK error the list is still reloaded, and the early return skips the
                // success toast.
                activity.loadBlackList();
                Toast.makeText(activity, "移除失败", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.loadBlackList();
            Toast.makeText(activity, "移除成功", Toast.LENGTH_SHORT).show();

        } else {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }
}
