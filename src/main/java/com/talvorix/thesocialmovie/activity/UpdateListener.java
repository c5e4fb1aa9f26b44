/*
 * Reacts to the update check result: status 0 builds a dialog with quit and upgrade buttons and
 * stores it as the activity's loadingDialog, status 2 shows the package size in megabytes, status
 * 3 shows a timeout toast, and other statuses do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import java.text.DecimalFormat;

/**
 * 友盟更新客户端
 */
class UpdateListener implements com.umeng.update.UmengUpdateListener {
	final MainActivity activity;
	final String content;
	UpdateListener(MainActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus,com.umeng.update.UpdateResponse updateInfo) {
		switch (updateStatus) {
			case 0: // has update
				// Kept on the activity because DownloadListener later rewrites and dismisses this
				// same dialog.
				activity.loadingDialog = new SweetAlertDialog(activity,3);
				activity.loadingDialog.setOnDismissListener(new UpdateDialogDismissListener(this));
				activity.loadingDialog.setTitleText("发现新的版本")
				.setContentText(content)
				.setCancelText("退出")
				.setConfirmText("去升级")
				.showCancelButton(true)
				.setCancelClickListener(new UpgradeCancelListener(this))
				.setConfirmClickListener(new UpgradeConfirmListener(this, updateInfo)).show();
				break;
			case 2: // none wifi
				
				Toast.makeText(
						activity,
						"您当前不在Wifi环境下，安装包大小"
								+ new DecimalFormat("#.0").format(Double.parseDouble(updateInfo.size) / 1024 / 1024), Toast.LENGTH_SHORT).show();
				
				break;
			case 3: // time out
				Toast.makeText(activity, "连接超时，请退出重试", Toast.LENGTH_SHORT).show();
				break;
		}
	}
 }
