/*
 * Appends the next page of users who want the film to MovieWantsActivity's list. A flagged
 * WantsObjectList adds any users to wantUsers and refreshes the adapter. isLoadmore then decides
 * whether pull-to-load stays on or the end marker is shown. onFinish stops the load-more footer
 * after success or failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.WantsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class WantsLoadMoreHandler extends AsyncHttpResponseHandler {
    final MovieWantsActivity activity;

    WantsLoadMoreHandler(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.wantUsersListView.stopLoadMore();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
    	WantsObjectList objectList = JsonUtils.fromJson(new String(abyte0), WantsObjectList.class);
        if(objectList != null && objectList.isFlag()){
        	List<FriendsObject> users = objectList.getWantusers();
        	// An empty page adds nothing but still updates the paging state below. Unlike
        	// WantsRefreshHandler, this handler caches nothing.
        	if(users != null && users.size() != 0){
        		activity.wantUsers.addAll(users);
        		activity.wantUsersAdapter.notifyDataSetChanged();
        	} 
        	if(objectList.isLoadmore()){
        		activity.wantUsersListView.setPullLoadEnable(true);
        	} else {
        		activity.wantUsersListView.setPullLoadEnable(false);
        		activity.wantUsersListView.noMore();
        	}
        }
    }
}
