/*
 * Main-thread handler for the friend-sharing screen, driven by message codes. Code 1 replaces the
 * friend list with msg.obj, 3 shows the back icon, 4 and 5 turn pull-to-load off and on, 6 shows a
 * success toast and finishes, and 7 shows a failure toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talvorix.thesocialmovie.pojo.FriendsObject;

import java.util.List;

class ShareFriendHandler extends Handler {
	final LivingShareFriendActivity activity;
	ShareFriendHandler(LivingShareFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			activity.friends.clear();
			// For code 1, msg.obj must be a List of FriendsObject, and it replaces the current
			// list entirely rather than being appended.
			activity.friends.addAll((List<FriendsObject>) msg.obj);
			activity.friendListView.setVisibility(View.VISIBLE);
			activity.friendAdapter.notifyDataSetChanged();
			activity. backIcon.setVisibility(View.GONE);
			break;
		case 3:
			activity. backIcon.setVisibility(View.VISIBLE);
			break;
			case 4:
				activity. friendListView.setPullLoadEnable(false);
				// Code 4 marks the end of paging: load-more is switched off and the list shows its
				// no-more state.
				activity. friendListView.noMore();
				break;
			case 5:
				activity. friendListView.setPullLoadEnable(true);
				break;
			case 6:
				Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 7:
				Toast.makeText(activity, "发送失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			
			}
	}
}
