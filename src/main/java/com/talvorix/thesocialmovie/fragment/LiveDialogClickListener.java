/*
 * Confirm action for a SweetAlertDialog in FragementLive: it makes the fragment leave its current
 * room, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveDialogClickListener implements SweetAlertDialog.OnSweetClickListener {
    final FragementLive fragment;

    LiveDialogClickListener(FragementLive paramFragementLive) {
        this.fragment = paramFragementLive;
    }

    public void onClick(SweetAlertDialog paramSweetAlertDialog) {
        this.fragment.leaveCurrentRoom();
        paramSweetAlertDialog.dismiss();
    }
}
