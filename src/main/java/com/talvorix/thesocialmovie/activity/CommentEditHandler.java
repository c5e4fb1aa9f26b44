/*
 * Handles the reply to saving changes to an existing review in WriteReviewActivity. A body parsed
 * into Success with its flag set shows a success toast, returns RESULT_OK and closes the activity
 * with the left-right slide animation. A null parse or a false flag only shows a toast and leaves
 * the screen open for a retry. onFinish hides the loading view, so it is cleared for success and
 * failure alike.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.Success;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CommentEditHandler extends AsyncHttpResponseHandler {
	final WriteReviewActivity activity;

	CommentEditHandler(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] arg2) {
		Success success = JsonUtils.fromJson(new String(arg2),
				Success.class);
		if (null == success || !success.isFlag()) {
			Toast.makeText(
					activity,
					"修改失败，请重试", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// The result is set before finish so that the calling screen receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(R.anim.activity_in_left_right,
					R.anim.activity_out_left_right);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}
}
