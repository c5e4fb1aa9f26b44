/*
 * Handles the server's reply to an account-binding request from the invite details screen. A
 * network failure shows a retry toast, and a flagged reply shows a success toast. Any other reply
 * shows the server's message, or a generic failure text when the reply could not be parsed.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindAccountHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;
	final int bindType;

	BindAccountHandler(InviteDetailsActivity activity, int bindType) {
		this.activity = activity;
		this.bindType = bindType;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
									  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {


		RegistObject regist = JsonUtils.fromJson(new String(responseBody), RegistObject.class);

		if (null != regist && regist.isFlag()) {
			// Only bindType 1 also syncs the Sina user; any other type just shows the success
			// toast.
			if (bindType == 1) {
				activity.syncSinaUser();
			}

			Toast.makeText(activity,
					"绑定成功", Toast.LENGTH_SHORT)
					.show();

		} else {
			Toast.makeText(activity, null != regist ? regist.getMsg() : "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
