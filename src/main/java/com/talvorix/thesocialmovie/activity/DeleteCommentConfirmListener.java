/*
 * Confirm action for a delete dialog: it asks ReviewDetailActivity to delete the reply identified
 * by commentId and replyId, then reuses the same dialog as the result notice.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DeleteCommentConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    private final ReviewDetailActivity activity;
    private final String commentId;
    private final String replyId;

    DeleteCommentConfirmListener(ReviewDetailActivity reviewDetailActivity, String commentId, String replyId) {
        this.activity = reviewDetailActivity;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.deleteReply(commentId, replyId);
        // Rewrites the open dialog in place instead of dismissing it. It hides cancel and clears
        // both click listeners so a second confirm tap does not run the delete again, then
        // switches to alert type 2.
        sweetAlertDialog.setTitleText("提示").setContentText("删除成功").setConfirmText("确定")
                .showCancelButton(false).setCancelClickListener(null)
                .setConfirmClickListener(null).changeAlertType(2);
    }
}
