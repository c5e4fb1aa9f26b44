/*
 * Dialog click handler that only dismisses the SweetAlertDialog it is called with; the
 * FragementLive passed to its constructor is kept in a final field.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ConfirmDismissListener implements OnSweetClickListener {
    
    final  FragementLive liveFragment;
    
    ConfirmDismissListener(FragementLive liveFragment) {
        this.liveFragment = liveFragment;
    }
    
    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
