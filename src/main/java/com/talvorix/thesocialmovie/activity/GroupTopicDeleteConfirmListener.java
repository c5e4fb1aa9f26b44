/*
 * Confirm handler for a delete dialog on GroupTopicDetailActivity, bound at construction to the
 * position of one reply.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class GroupTopicDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final GroupTopicDetailActivity activity;
    final int position;

    GroupTopicDeleteConfirmListener(GroupTopicDetailActivity activity,
                                    int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        activity.deleteReply(position);
        // The same dialog is reused as a confirm-only notice: the cancel button is hidden and both
        // listeners are cleared, so a further confirm click no longer reaches this listener.
        dialog.setTitleText("\u63D0\u793A").setContentText("\u5220\u9664\u6210\u529F")
                .setConfirmText("\u786E\u5B9A").showCancelButton(false).setCancelClickListener(null)
                .setConfirmClickListener(null).changeAlertType(2);
    }
}
