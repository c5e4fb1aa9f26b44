/*
 * Handles the live-room request for FragementLive: onStart shows the loading view, and onFinish
 * ends the pull-to-refresh and hides it after success or failure alike. A parsed reply with its
 * flag set is cached per user and passed to updateRoomInfo; a reply with the flag unset shows its
 * message. A failure shows a fixed toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LiveObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class LiveResponseHandler extends AsyncHttpResponseHandler {
    final FragementLive live;

    LiveResponseHandler(FragementLive live) {

        this.live = live;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(live.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        if (live.refreshLayout != null) {
            live.refreshLayout.refreshFinish(0);
        }
        live.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        live.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        live.liveObject = JsonUtils.fromJson(new String(responseBody), LiveObject.class);
        if (live.liveObject != null) {
            if (live.liveObject.getFlag()) {
                // The fixed prefix plus the user ID, e.g. ID 42 gives myLiveObject42, keeps each
                // user's cached rooms apart.
                String userId = "myLiveObject" + UserStateUtil.getInstace(live.getActivity()).getUserInfo().getID();
                live.cache.put(userId, live.liveObject);
                live.updateRoomInfo(live.liveObject, false);
            } else {
                Toast.makeText(live.getActivity(), live.liveObject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
