/*
 * Handles the reply to an account binding request from GroupDetailActivity by showing a toast for
 * a network failure, for a success, or with the server's message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class GroupDetailBindHandler extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;

	/**
	 * Only the value 1 makes a successful bind also call saveWeiboUser; any other value just shows
	 * the success toast.
	 */
	final int refreshAfter;
	
	GroupDetailBindHandler(GroupDetailActivity activity,int refreshAfter) {
		this.activity = activity;
		this.refreshAfter = refreshAfter;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		RegistObject registObject = JsonUtils.fromJson(new String(response), RegistObject.class);
		if(registObject!=null&&registObject.isFlag()){
			if(refreshAfter==1){
				activity.saveWeiboUser();
			}
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
		} else if(registObject!=null){
			Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

}
