/*
 * Handles a reply parsed as a RegistObject for LivingRoomMembersFragment. A network failure shows
 * a retry toast, and a successful reply with a true flag finishes the host LivingActivity with a
 * result. A false flag instead shows the message the server sent back.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegistResultHandler extends AsyncHttpResponseHandler {
	final LivingRoomMembersFragment fragment;

	RegistResultHandler(LivingRoomMembersFragment livingroommembersfragment) {
		super();
		fragment = livingroommembersfragment;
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
		// A null parse result is ignored without any toast, and the cast requires the fragment's
		// activity to be a LivingActivity.
		if (registobject != null)
			if (registobject.isFlag())
				((LivingActivity) fragment.getActivity()).finishWithResult();
			else
				Toast.makeText(fragment.getActivity(), registobject.getMsg(),
						Toast.LENGTH_SHORT).show();
	}
}
