/*
 * Handles the check made before entering a room on the live search screen. When the server
 * accepts, an encrypted room at selectedIndex shows the password entry, and any other room is
 * joined at once with no password.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class LiveSearchEncryptCheckHandler extends AsyncHttpResponseHandler {
	final LiveSearchActivity activity;
	LiveSearchEncryptCheckHandler(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The finish step is empty, so no view is reset here after the request.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	        	
		RegistObject checkResult = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
			// A body that did not parse ends silently, with no toast.
			if (checkResult != null){
				if(checkResult.isFlag()){
					if(this.activity.rooms.get(this.activity.selectedIndex).getISENCRYPTED()){
						this.activity.passwordLayout.setVisibility(View.VISIBLE);
					}else{
						this.activity.passwordLayout.setVisibility(View.GONE);
						this.activity.joinRoom(this.activity.selectedIndex, null);
					}
				}else{
					Toast.makeText(this.activity, checkResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
	}

}
