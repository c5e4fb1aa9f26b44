/*
 * Handles the reply to a request made from LivingRoomMembersFragment, parsed as a RegistObject. A
 * network failure shows a retry toast. A true flag ends the host LivingActivity with a result, and
 * a false flag shows the server's message.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegistCallback extends AsyncHttpResponseHandler {
	final LivingRoomMembersFragment fragment;

	RegistCallback(LivingRoomMembersFragment livingroomfragment) {
		super();
		fragment = livingroomfragment;
	}

	@Override
	public void onFailure(int i, Header[] aheader, byte[] abyte0,
			Throwable throwable) {
		Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int i, Header[] aheader, byte[] abyte0) {
		String s = new String(abyte0);
		RegistObject registobject = JsonUtils.fromJson(s,
				RegistObject.class);
		// A body that does not parse leaves the screen unchanged. The host activity must be a
		// LivingActivity for the cast to work.
		if (registobject != null)
			if (registobject.isFlag())
				((LivingActivity) fragment.getActivity()).finishWithResult();
			else
				Toast.makeText(fragment.getActivity(), registobject.getMsg(),
						Toast.LENGTH_SHORT).show();
	}

}
