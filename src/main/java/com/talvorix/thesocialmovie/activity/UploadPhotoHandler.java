/*
 * Uploads album photos for UserInfoEditActivity and, when the server flags success, calls
 * fetchAlbum to refresh the grid; otherwise it shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class UploadPhotoHandler extends AsyncHttpResponseHandler {
	final UserInfoEditActivity activity;

	UploadPhotoHandler(UserInfoEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {

	}

	@Override
	public void onFinish() {
		// Selected bitmaps are cleared after every outcome, a failed request included, before
		// loading is hidden and isBusy is reset.
		activity.clearSelectedBitmaps();
		activity.hideLoading();
		activity.isBusy = false;
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		RegistObject result = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
		if(result != null && result.isFlag()){
			activity.fetchAlbum();
		}else{
			Toast.makeText(activity, "上传照片失败", Toast.LENGTH_SHORT).show();
		}
	}

}
