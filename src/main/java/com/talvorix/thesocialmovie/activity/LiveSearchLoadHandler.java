/*
 * Loads the live search results and shows loading while the request runs. An accepted reply
 * replaces the rooms list and hides the back icon; any other reply shows the back icon again.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LiveObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class LiveSearchLoadHandler extends AsyncHttpResponseHandler {
	final LiveSearchActivity activity;
	LiveSearchLoadHandler(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		this.activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		this.activity.showLoading();
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// currentRoom is overwritten on every successful HTTP reply, so a body that fails to parse
		// leaves it null for later readers such as the chat-room join.
		this.activity.currentRoom = JsonUtils.fromJson(new String(responseBody), LiveObject.class);
			if(this.activity.currentRoom != null && this.activity.currentRoom.getFlag()){
				this.activity.backIcon.setVisibility(View.GONE);
				this.activity.rooms.clear();
				this.activity.rooms.addAll(this.activity.currentRoom.getRoomlist());
				this.activity.roomAdapter.notifyDataSetChanged();	
			}else{
				this.activity.backIcon.setVisibility(View.VISIBLE);
				// Only a reply that parsed but was rejected has a message to show; a failed parse
				// just leaves the back icon visible.
				if(this.activity.currentRoom != null){
					Toast.makeText(this.activity, this.activity.currentRoom.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
	}
}
