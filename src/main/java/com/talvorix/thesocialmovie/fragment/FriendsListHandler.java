/*
 * Handles the reply to a friends-list request from FragmentUser. A parsed reply with its flag set
 * goes to showDetails, and a reply with the flag unset toasts its msg. A failed request or a body
 * that does not parse is dropped silently. Whatever the outcome, onFinish tries to hide the
 * MainActivity loading indicator.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class FriendsListHandler extends AsyncHttpResponseHandler {
	final FragmentUser fragment;

	FriendsListHandler(FragmentUser fragmentUser) {
		this.fragment = fragmentUser;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
	}

	@Override
	public void onFinish() {
		// A null activity after detaching, or a host that is not a MainActivity, would throw here;
		// the catch swallows that so super.onFinish still runs.
		try {
			((MainActivity) fragment.getActivity()).hideLoading();
		} catch (Exception e) {
		}

		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		FriendsDetailstList friendsList = JsonUtils.fromJson(new String(response),
				FriendsDetailstList.class);
		if (friendsList != null) {
			if (friendsList.isFlag()) {
				fragment.showDetails(friendsList);
			} else {
				Toast.makeText(fragment.getActivity(), friendsList.getMsg(), Toast.LENGTH_SHORT)
				.show();
			}
		}

	}
}
