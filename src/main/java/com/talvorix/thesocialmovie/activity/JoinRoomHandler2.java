/*
 * Handles the join-room reply on the live search screen. When the request starts it hides the
 * password entry and shows loading, and an accepted reply with a play URL opens LivingActivity for
 * the room at the position given at construction, then closes the search screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class JoinRoomHandler2 extends AsyncHttpResponseHandler {
	final LiveSearchActivity activity;
	final int position;
	
	JoinRoomHandler2(LiveSearchActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		this.activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		this.activity.passwordLayout.setVisibility(View.GONE);
		this.activity.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JoinRoomObject joinRoom = JsonUtils.fromJson(new String(responseBody), JoinRoomObject.class);
		if (joinRoom != null ){
			if(joinRoom.getFlag()){
				// A null or empty play URL, or a repeat tap reported by Utils.isFastDoubleClick,
				// leaves the user on this screen with no message.
				if(joinRoom.getPlayurl() != null && !joinRoom.getPlayurl().equals("") && !Utils.isFastDoubleClick()){
					Intent intent = new Intent(this.activity, LivingActivity.class);
					intent.putExtra("ROOMID", ""+this.activity.rooms.get(this.position).getID());
					intent.putExtra("STATUS", this.activity.rooms.get(this.position).getSTATUS());
					intent.putExtra("OWNER", this.activity.rooms.get(this.position).getOWNER());
					// TYPE 1 maps to false and any other type maps to true; the key includes a
					// trailing space, so the receiving side must read the identical string.
					intent.putExtra("isNewType ", this.activity.rooms.get(this.position).getTYPE() == 1 ? false : true);
					this.activity.startActivity(intent);
					this.activity.finish();
				}
			}else{
				Toast.makeText(this.activity, joinRoom.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
