/*
 * Handles the server reply to an account-binding request from the details screen, parsing it as a
 * RegistObject and reporting the outcome by toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResultHandler2 extends AsyncHttpResponseHandler {
	final SquareDetailsActivity activity;
	final int bindType;

	BindResultHandler2(SquareDetailsActivity activity, int bindType) {
		this.activity = activity;
		this.bindType = bindType;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String data = new String(arg2);
		RegistObject object = JsonUtils.fromJson(data,
				RegistObject.class);
		// A reply that fails to parse gives a null object and shows no toast at all; a parsed
		// reply with a false flag shows the server's own message instead.
		if (object != null && object.isFlag()) {
			// Only bind type 1 stores the Weibo user info, and it is saved before the success
			// toast appears.
			if (bindType == 1) {
				activity.saveWeiboUserInfo();
			}
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
		} else if (object != null) {
			Toast.makeText(activity, object.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
