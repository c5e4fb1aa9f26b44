/*
 * Reloads the first page of users who want the film in MovieWantsActivity. A flagged reply always
 * clears wantUsers. It then either fills the list and caches the reply under "data_user" plus
 * filmId, or shows a toast that no users were found. Either way the adapter is refreshed and
 * isLoadmore sets pull-to-load. onFinish stops the swipe refresh spinner.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.WantsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class WantsRefreshHandler extends AsyncHttpResponseHandler {
    final MovieWantsActivity activity;

    WantsRefreshHandler(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
    	WantsObjectList objectList = JsonUtils.fromJson(new String(abyte0), WantsObjectList.class);
        if(objectList != null && objectList.isFlag()){
        	List<FriendsObject> users = objectList.getWantusers();
        	// Clearing before the size check means an empty reply empties the visible list. Only
        	// non-empty replies are cached, so the cache keeps the last non-empty list.
        	activity.wantUsers.clear();
        	if(users != null && users.size() != 0){
        		activity.wantUsers.addAll(users);
        		activity.cache.put("data_user" + activity.filmId, objectList);
        	} else {
        		Toast.makeText(activity, "没有找到合适的用户", Toast.LENGTH_SHORT).show();
        	}
        	activity.wantUsersAdapter.notifyDataSetChanged();
        	if(objectList.isLoadmore()){
        		activity.wantUsersListView.setPullLoadEnable(true);
        	} else {
        		activity.wantUsersListView.setPullLoadEnable(false);
        		activity.wantUsersListView.noMore();
        	}
        }
    }
}
