/*
 * Handles the group member request. A parsed reply with flag true replaces the activity's member
 * list, resets the adapter selection to -1, hides the empty, loading and error views, and ends the
 * refresher. A network failure shows a retry toast, hides loading, shows the error view and ends
 * the refresher. A reply that fails to parse, or has flag false, changes nothing, so the loading
 * view and refresher stay as they were.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.GroupMemberObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class GroupMemberResponseHandler extends AsyncHttpResponseHandler {

    final LivingActivity activity;

    GroupMemberResponseHandler(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        GroupMemberObjectList memberResponse = JsonUtils.fromJson(new String(bytes), GroupMemberObjectList.class);
        if (memberResponse != null && memberResponse.isFlag()) {
            // The list is cleared before adding, so null or empty data leaves it empty rather than
            // holding the previous members.
            activity.members.clear();
            final List<GroupMember> object = memberResponse.getData();
            if (object != null && object.size() != 0) {
                activity.members.addAll(object);
            }
            activity.memberAdapter.setSelectedPosition(-1);
            activity.emptyMemberView.setVisibility(View.GONE);
            activity.loadingMemberView.setVisibility(View.GONE);
            activity.errorMemberView.setVisibility(View.GONE);
            activity.memberRefresher.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
        activity.loadingMemberView.setVisibility(View.GONE);
        activity.errorMemberView.setVisibility(View.VISIBLE);
        activity.memberRefresher.finish();
    }

    @Override
    public void onFinish() {
    }
}
