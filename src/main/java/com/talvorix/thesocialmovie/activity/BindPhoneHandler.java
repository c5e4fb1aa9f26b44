/*
 * Handles the messages BindPhoneActivity posts to itself. It reads and changes the activity's
 * fields and views directly. what=1 finishes the activity, and what=2 re-arms the send-code button
 * after its countdown ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.R;

class BindPhoneHandler extends Handler {
	final BindPhoneActivity activity;
	
	BindPhoneHandler(BindPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// A null or empty fromActivity means a caller is waiting for a result, so the bound
			// phone goes back under the key "phone". Otherwise the activity just finishes.
			if (this.activity.fromActivity == null || this.activity.fromActivity.equals("")) {
				Intent intent = new Intent(this.activity, SettingsActivity.class);
				intent.putExtra("phone", this.activity.phone);
				this.activity.setResult(Activity.RESULT_OK, intent);
				
			}
			this.activity.finish();
			break;
		case 2:
			// Resetting to 60 readies the next countdown. Re-registering the activity as click
			// listener lets the button send again, and the hint asks for a new code.
			this.activity.countdownSeconds = 60;
			this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(
					R.color.bind_phone_sendcode));
			this.activity.sendCodeButton.setOnClickListener(this.activity);
			this.activity.hintView.setText("请重新获取验证码");
			break;

		default:
			break;
		}

	}
}
