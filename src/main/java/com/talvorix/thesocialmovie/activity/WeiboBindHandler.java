/*
 * Handles the response to binding a social account. On success, bindType decides the extra work:
 * only type 1 saves the Weibo user info before the bind-success toast. A false flag shows the
 * server's message, an unparseable body shows nothing, and a network failure shows the retry
 * toast. onFinish clears likeBusy after every outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class WeiboBindHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	final int bindType;

	WeiboBindHandler(SquareDetailsCommentActivity activity, final int bindType) {
		this.activity = activity;

		this.bindType = bindType;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.likeBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

		RegistObject state = JsonUtils.fromJson(new String(arg2),
				RegistObject.class);

		if (state != null && state.isFlag()){
			
			if(this.bindType == 1){
				
				activity.saveWeiboUserInfo();
			}
			
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
		}
		else if (state != null)
			Toast.makeText(activity, state.getMsg(), Toast.LENGTH_SHORT).show();

	}

}
