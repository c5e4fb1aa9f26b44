/*
 * Upgrade button of the update dialog: it starts downloading the package described by the saved
 * update response and leaves the dialog open, so DownloadListener can turn it into a progress
 * notice.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class UpgradeConfirmListener implements OnSweetClickListener {
	final UpdateListener owner;
	final com.umeng.update.UpdateResponse updateResponse;
	UpgradeConfirmListener(UpdateListener updateListener, com.umeng.update.UpdateResponse updateInfo) {
		owner = updateListener;
		updateResponse = updateInfo;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		com.umeng.update.UmengUpdateAgent.startDownload(owner.activity,updateResponse);
	}
}
