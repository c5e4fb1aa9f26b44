/*
 * Handles the reply for the live-room movie list. A successful reply either replaces the list or
 * is appended to it, as chosen by the createRoom flag given at construction, and a rejected reply
 * shows the server's message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CreateLiveRoomObejct;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CreateLiveRoomHandler extends AsyncHttpResponseHandler {
	final LiveMovieListActivity activity;
	final Boolean createRoom;
	CreateLiveRoomHandler(LiveMovieListActivity activity, Boolean createRoom){
		this.activity = activity;
		this.createRoom = createRoom;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		// Runs after both success and failure, so the refresh spinner and the load-more footer
		// stop in every case.
		this.activity.refreshLayout.setRefreshing(false);
		this.activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		CreateLiveRoomObejct createRoom = JsonUtils.fromJson(new String(responseBody), CreateLiveRoomObejct.class);
			if(createRoom != null && createRoom.getFlag()){
				// False sends the page to showMovies to replace the list; true adds it through
				// appendMovies.
				if(!this.createRoom){
					this.activity.showMovies(createRoom);		
				}else{
					this.activity.appendMovies(createRoom);
				}
			}else if(createRoom != null){
				Toast.makeText(this.activity, createRoom.getMsg(), Toast.LENGTH_SHORT).show();
			}
		// The listener is attached after each successful reply, whether or not the body parsed.
		this.activity.listView.setXListViewListener(this.activity);
	}
}
