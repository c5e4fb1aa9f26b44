/*
 * Confirm handler for a SweetAlertDialog that deletes the topic at the position fixed at
 * construction through GroupDetailActivity, then reuses the same dialog as a notice.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteConfirmListener implements OnSweetClickListener {

	final GroupDetailActivity activity;
	DeleteConfirmListener(GroupDetailActivity groupdetailactivity, int i) {
		activity = groupdetailactivity;
		position = i;
	}

	public void onClick(SweetAlertDialog sweetalertdialog) {
		activity.deleteTopic(position);
		// The dialog stays open and becomes a one-button notice. Cancel is hidden and both
		// listeners are cleared, so this handler does not run again.
		sweetalertdialog.setTitleText("提示").setContentText("删除成功")
				.setConfirmText("确定").showCancelButton(false)
				.setCancelClickListener(null).setConfirmClickListener(null)
				.changeAlertType(2);
	}

	final int position;
}
