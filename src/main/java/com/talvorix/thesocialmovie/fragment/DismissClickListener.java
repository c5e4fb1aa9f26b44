/*
 * Click handler that closes the dialog it receives and does nothing else, the same as
 * ConfirmDismissListener; the FragementLive passed in is kept in a final field.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissClickListener implements OnSweetClickListener {
    
    final FragementLive liveFragment;
    
    DismissClickListener(FragementLive liveFragment) {
        this.liveFragment = liveFragment;
    }
    
    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
