/*
 * Uploads a new avatar for UserInfoEditActivity. onStart shows loading, and onFinish hides it and
 * clears isBusy after success or failure. A flagged response has its returned head picture path
 * written into the locally stored user info; a null parse or false flag only shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class UploadAvatarHandler extends AsyncHttpResponseHandler {
	final UserInfoEditActivity activity;

	UploadAvatarHandler(UserInfoEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode,  Header[] headers, byte[] responseBody,
						  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.isBusy = false;
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode,  Header[] headers, byte[] responseBody) {
		RegistObject registObj = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
		if(registObj == null || !registObj.isFlag()){
			Toast.makeText(activity, "上传头像失败，请再试试吧", Toast.LENGTH_SHORT).show();
		}else{
			// Reads the stored user, replaces only HEADPIC and saves the object back, so every
			// other field is written back as it was read.
			UserObject user = UserStateUtil.getInstace(activity).getUserInfo();
			user.setHEADPIC(registObj.getHeadpic());
			UserStateUtil.getInstace(activity).saveUserInfo(user);
		}
	}

}
