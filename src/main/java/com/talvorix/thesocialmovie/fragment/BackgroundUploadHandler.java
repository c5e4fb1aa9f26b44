/*
 * Handles the HTTP reply to a background-image upload started from FragmentUser, and shows and
 * hides the MainActivity loading indicator around the request. The library calls onStart first,
 * then onSuccess or onFailure, then onFinish. A parsed reply with its flag set refreshes the
 * user's profile through fetchUserShow and shows a success toast; any other reply, including one
 * that does not parse, shows a failure toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BackgroundUploadHandler extends AsyncHttpResponseHandler{
	final FragmentUser fragment;

	BackgroundUploadHandler(FragmentUser fragmentUser) {
		this.fragment = fragmentUser;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {

		Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// A detached fragment returns null from getActivity, so the hide call is skipped in that
		// case.
		if (fragment.getActivity() != null)
			((MainActivity)fragment.getActivity()).hideLoading();
	}

	@Override
	public void onStart() {
		((MainActivity)fragment.getActivity()).showLoading();

		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The body is decoded with the platform default charset, and a null parse result takes the
		// failure branch below.
		RegistObject registerResult = JsonUtils.fromJson(new String(response),
				RegistObject.class);

		if (registerResult != null && registerResult.isFlag()) {
			fragment.fetchUserShow(fragment.userId);
			Toast.makeText(fragment.getActivity(), "上传背景图片成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), "上传背景图片失败", Toast.LENGTH_SHORT).show();
		}
	}
}
