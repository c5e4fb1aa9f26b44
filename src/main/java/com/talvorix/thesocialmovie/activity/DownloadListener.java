/*
 * Receives download events for the update package: on start it shows a toast and turns the
 * activity's loading dialog into a progress notice whose confirm button does nothing, and on end
 * it starts installing the downloaded file and closes that dialog. Progress updates are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import java.io.File;

/**
 * 下载安装包
 */
class DownloadListener implements com.umeng.update.UmengDownloadListener {
	final MainActivity activity;
	DownloadListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void OnDownloadStart() {
		Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
		// Reuses the dialog UpdateListener stored on the activity; it must exist before the
		// download starts.
		activity.loadingDialog.setConfirmText("下载中");
		activity.loadingDialog.setContentText("下载完成后会自动安装，请稍候...");
		activity.loadingDialog
				.setConfirmClickListener(new ConfirmNoopListener(this));
	}
	@Override
	public void OnDownloadUpdate(int arg0) {
		
	}
	@Override
	public void OnDownloadEnd(int progress, String path) {
		Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
		com.umeng.update.UmengUpdateAgent.startInstall(activity,new File(path));
		activity.loadingDialog.dismiss();
	}
}
