/*
 * Handles the reply to an enroll or cancel request for an invitation. On a successful flag it
 * switches the button text, the background and isSignedUp to the opposite state and shows a toast,
 * and for a new enrollment it also logs an analytics event and reloads the invitation by its id.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

class InviteEnrollHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;
	final String inviteId; 
	InviteEnrollHandler(InviteDetailsActivity activity, String id){
		this.activity = activity;
		this.inviteId = id;
	}
	@Override
	public void onFinish() {
		// Runs after success and failure alike, so the loading view is hidden and isFollowing is
		// cleared for every outcome.
		this.activity.hideLoading();
		this.activity.isFollowing = false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		RegistObject regist = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
			if(regist != null && regist.isFlag()){
				// isSignedUp still holds the state from before the request, so true means this
				// reply confirms a cancellation.
				if(this.activity.isSignedUp ){
					this.activity.tagView.setText("报名");
					this.activity.joinLayout.setBackgroundResource(R.drawable.enroll);
					this.activity.isSignedUp = false;	
					Toast.makeText(this.activity, "成功取消报名", Toast.LENGTH_SHORT).show();
				}else{
					// Only a new enrollment is sent to analytics and reloads the invitation.
					MobclickAgent.onEvent(this.activity, "4_1_4Tab_Dating_DatingEnroll");
					this.activity.loadInvite(inviteId);
					this.activity.tagView.setText("取消报名");
					this.activity.joinLayout.setBackgroundResource(R.drawable.cancelenroll);	
					this.activity.isSignedUp = true;
					Toast.makeText(this.activity, "报名成功", Toast.LENGTH_SHORT).show();
				}
			}else{
				// A reply that parsed but was rejected shows the server's message; a body that did
				// not parse falls back to the network-error text.
				Toast.makeText(this.activity, regist != null ? regist.getMsg() : "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
			}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		
	}

}
