/*
 * Confirm handler for a delete dialog on the square details screen. It keeps the comment and reply
 * ids, asks the activity to delete them, and then reuses the same dialog as a success notice. That
 * notice shows only a confirm button and has no click handlers attached.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteCommentClickListener implements OnSweetClickListener{
	final SquareDetailsActivity activity;

	final String replyId;
	final String commentId;

	DeleteCommentClickListener(SquareDetailsActivity activity, final String commentId, final String replyId) {
		this.activity = activity;

		this.commentId = commentId;
		this.replyId = replyId;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		this.activity.deleteComment(commentId, replyId);
		sweetAlertDialog.setTitleText("提示").setContentText("删除成功").setConfirmText("确定")
		.showCancelButton(false).setCancelClickListener(null)
		.setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
	}
}
