/*
 * Handles the confirm button of the relogin dialog: it dismisses the dialog, opens
 * LoginWelcomeActivity with a slide animation, and finishes MainActivity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ReloginClickListener implements SweetAlertDialog.OnSweetClickListener {
	final RegistErrorRunnable parent;
    ReloginClickListener(RegistErrorRunnable registErrorRunnable) {
        parent = registErrorRunnable;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog) {
        sweetalertdialog.dismiss();
        // The activity is reached through three parent links: RegistErrorRunnable, then
        // RegistRunnable, then RegistResponseHandler2.
        Intent intent = new Intent(parent.parent.parent.activity, LoginWelcomeActivity.class);
        parent.parent.parent.activity.startActivity(intent);
        parent.parent.parent.activity.overridePendingTransition(R.anim.push_left_in, R.anim.left_out);
        // finish removes MainActivity, so pressing back does not return to the signed-out screen.
        parent.parent.parent.activity.finish();
    }
}
