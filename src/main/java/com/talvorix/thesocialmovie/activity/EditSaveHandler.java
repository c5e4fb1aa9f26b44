/*
 * Handles the reply to saving an edited invitation: loading shows on start, a successful reply
 * toasts, returns RESULT_OK to the caller and finishes the screen, and any other reply toasts a
 * failure and leaves the screen open.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.Success;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class EditSaveHandler extends AsyncHttpResponseHandler {

	final EditInvateActivity activity;
	
	EditSaveHandler(EditInvateActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity,
				"当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		activity.hideLoading();
		// submitting is cleared on every outcome: here on a failed request and at the end of
		// onSuccess.
		activity.submitting = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		Success success = JsonUtils.fromJson(result,
				Success.class);
		// A null parse result or a false flag is treated as a failed save.
		if (success != null && success.isFlag()) {
			activity.submitting = false;
			Toast.makeText(activity,
					"修改成功", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity,
					"修改失败", Toast.LENGTH_SHORT).show();
		}
		activity.submitting = false;
		activity.hideLoading();
	}

}
