package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;
    final int position;

    InviteDeleteConfirmListener(InviteDetailsActivity activity,
                                int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Deletes the reply at this position, then reuses the dialog as a confirm-only notice
        // with both listeners cleared.
        activity.deleteReply(position);
        dialog.setTitleText("\u63D0\u793A").setContentText("\u5220\u9664\u6210\u529F")
                .setConfirmText("\u786E\u5B9A").showCancelButton(false).setCancelClickListener(null)
                .setConfirmClickListener(null).changeAlertType(2);
    }
}
