/*
 * Pages through the user's Sina friend list for the invite screen. Each non-empty page is saved
 * through the activity. While the reported total exceeds pageSize, it advances the page, raises
 * pageSize by 200 and requests again. Once all pages are fetched, it either sends the collected
 * ids or, if an entry is already cached for this user, loads the third-party friend list directly.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.BilateralObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class FriendsListHandler extends AsyncHttpResponseHandler {

	final FriendsInviteActivity activity;
	
	FriendsListHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		final BilateralObjectList friends = (BilateralObjectList) JsonUtils
				.fromJson(result, BilateralObjectList.class);
		if (friends != null && friends.getUsers().size() > 0) {
			activity.headerImage.setVisibility(View.GONE);
			int count = friends.getTotal_number();
			activity.saveSinaFriends(friends);
			// Example: with a total of 450 and pageSize 200, the next requests use pageSize 400
			// and then 600, and the loop stops at 600 because 450 is not greater.
			if (count > activity.pageSize) {
				activity.page++;
				activity.pageSize += 200;
				activity.loadSinaFriends();
			} else {
				String sinaIdString = null;
				// Drops the last character of the collected id text; the value stays null when
				// nothing was collected.
				if (activity.sinaIds.toString() != null
						&& !activity.sinaIds.toString().equals("")
						&& activity.sinaIds.length() > 0) {
					sinaIdString = activity.sinaIds.toString()
							.substring(0,
									activity.sinaIds.length() - 1);
				}
				String lastString = activity.cache
						.getAsString("sina"
								+ UserStateUtil.getInstace(activity)
										.getUserInfo().getID());
				// With no cached entry under "sina" plus the user id, the ids are sent first;
				// otherwise the list is read straight away.
				if (lastString == null) {
					activity.addThirdPartyFriends(sinaIdString);
				} else {
					activity.loadThirdPartyFriends();
				}
			}
		} else {
			// An empty or unparsable page shows the header image; busy and loading are reset in
			// onFinish.
			activity.headerImage.setVisibility(View.VISIBLE);
		}
	}
}
