/*
 * Receives the result of an AQuery file download that saves a photo. A non-null File counts as
 * success and its absolute path is shown in a toast; null counts as failure. In both cases saving
 * is cleared and the loading view is hidden.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import java.io.File;

class SaveFileCallback extends com.androidquery.callback.AjaxCallback {
	final GroupPhotoActivity activity;
	SaveFileCallback(GroupPhotoActivity owner) {
		activity = owner;
		
	}
	@Override
	public void callback(String arg0, Object arg1, com.androidquery.callback.AjaxStatus arg2) {
		 // The result object is cast to File, so this callback only works for downloads that
		 // produce a File.
		 onFileSaved(arg0,(File) arg1, arg2);
	}
	public void onFileSaved(String url, File file,
			com.androidquery.callback.AjaxStatus ex) {
		if (file != null) {
			Toast.makeText(activity, "保存成功 " + file.getAbsolutePath(),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "保存失败,请重试",
					Toast.LENGTH_SHORT).show();
		}
		activity.saving = false;
		activity.hideLoading();
	}
}
