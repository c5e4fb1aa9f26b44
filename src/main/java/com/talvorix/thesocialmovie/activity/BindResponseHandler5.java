/*
 * Handles the server reply to a bind request made from the review-square screen. The body is
 * parsed as JSON into a RegistObject, and a short toast reports the result: a fixed success text,
 * or the server's own message when the flag is false. A network failure shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResponseHandler5 extends AsyncHttpResponseHandler {

	private final ReviewSquareActivity reviewsquareactivity;

	BindResponseHandler5(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String string = new String(arg2);
		RegistObject registObject = JsonUtils.fromJson(string,
				RegistObject.class);
		// A null parse result, such as from a body that is not valid JSON, matches neither branch,
		// so no toast is shown.
		if (null != registObject && registObject.isFlag() == true) {
			Toast.makeText(reviewsquareactivity, "绑定成功", Toast.LENGTH_SHORT)
					.show();
		} else if (null != registObject) {
			Toast.makeText(reviewsquareactivity, registObject.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(reviewsquareactivity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

}
