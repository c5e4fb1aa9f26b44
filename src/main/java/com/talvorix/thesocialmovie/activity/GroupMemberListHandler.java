/*
 * HTTP handler for the online member list. On success it parses the JSON body, shows the member
 * count on the tab and refreshes the member fragment. The loadMore flag decides whether the
 * activity's shared memberList is replaced or extended. Failures only show a network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.GroupMemberObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class GroupMemberListHandler extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;
	final boolean loadMore;

	GroupMemberListHandler(LivingHallActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		GroupMemberObjectList memberObj = JsonUtils.fromJson(new String(response),
				GroupMemberObjectList.class);
		// A null parse result or a false flag leaves the tab, the list and the fragment unchanged.
		if (memberObj != null && memberObj.isFlag()) {
			this.activity.memberTab.setText("在线成员(" + memberObj.getUsercount() + ")");
			// A fresh load clears the list first, so this page replaces it. With loadMore the page
			// is appended, e.g. 20 existing members plus 20 new gives 40.
			if(!loadMore){
				this.activity.memberList.clear();
			}
			List<GroupMember> data = memberObj.getData();
			// An empty or missing data array still refreshes the fragment below with the server's
			// loadmore flag.
			if (data != null && data.size() != 0) {
				this.activity.memberList.addAll(data);
			}
			// A load-more refresh uses the scrolling variant of the fragment update.
			if(!loadMore){
				this.activity.memberFragment.updateMembers(memberObj.isLoadmore());
			}else{
				this.activity.memberFragment.updateMembersAndScroll(memberObj.isLoadmore());
			}
		}

	}
	
}
