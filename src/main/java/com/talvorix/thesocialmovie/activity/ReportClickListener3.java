/*
 * Dialog confirm callback that opens SettingsReportActivity for the comment at the captured
 * position with request code 0, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ReportClickListener3 implements SweetAlertDialog.OnSweetClickListener {
    final int position;
    final MovieDetailActivity activity;

    ReportClickListener3(final MovieDetailActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        final Intent reportIntent = new Intent(activity, SettingsReportActivity.class);
        // The extras are type 5, touid from the comment's UID and cid from its CONTENTID, each
        // turned into a string with StringBuilder. The position must still index a comment in
        // activity.comments, or get throws.
        reportIntent.putExtra("type", 5);
        reportIntent.putExtra("touid", new StringBuilder().append(activity.comments.get(position).getUID())
                .toString());
        reportIntent.putExtra("cid", new StringBuilder().append(activity.comments.get(position)
                .getCONTENTID()).toString());
        activity
                .startActivityForResult(reportIntent, 0);
        sweetAlertDialog.dismiss();
    }
}
